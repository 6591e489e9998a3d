/*
 * Builds custom tab indicator views and keeps them so TabChangeListener can recolor them after
 * each tab switch. create picks IconTabStyler from API level 4 and LabelTabStyler below it. The
 * subclass decides whether the built view or a plain label and icon becomes the indicator. Call
 * buildTabView once per tab in tab order, since tabViews is indexed by tab position. Call attachTo
 * before tabs change, because the listener reads tabHost.
 */
package ccc71.utils.android;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.text.TextUtils.TruncateAt;
import android.view.View;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.LinearLayout;
import android.widget.TabHost;
import android.widget.TabHost.TabSpec;
import android.widget.TabWidget;
import android.widget.TextView;

import java.util.ArrayList;

import ccc71.pmw.lib.R;
import ccc71.utils.VersionUtils;

public abstract class TabStyler {

	TabHost tabHost;
	ArrayList tabViews=new ArrayList();
	/**
	 * 0 keeps the TextView's default size; any other value is passed to setTextSize.
	 */
	private float textSize=0;
	/**
	 * Refreshed from the context's display metrics by every buildTabView call, and read by
	 * TabChangeListener for separator heights.
	 */
	float density=1;
	private android.widget.TabHost.OnTabChangeListener tabChangeListener=new TabChangeListener(this);
	
	public abstract TabSpec setIndicator(Context context, TabSpec tabSpec, View tabSpecView,
			int tabLabel, int tabIcon);
	
	public abstract int getTabCount(TabWidget tabWidget);
		
	public static TabStyler create() {
		return create(0f);
	}
	
	public static TabStyler create(float textSize) {
		TabStyler styler;
		if (VersionUtils.isAtLeast(4)) {
			styler = new IconTabStyler();
		} else styler = new LabelTabStyler();
		styler.textSize = textSize;
		return styler;
	}
	
	public final View buildTabView(Context mContext, int icon, int title, boolean selected) {
		density = mContext.getResources().getDisplayMetrics().density;
		
		LinearLayout tabIndicator = new LinearLayout(mContext);
		tabIndicator.setLayoutParams(new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT));
		tabIndicator.setOrientation(LinearLayout.VERTICAL);
		
		LinearLayout insideTab = new LinearLayout(mContext);
		insideTab.setLayoutParams(new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT));
		insideTab.setOrientation(LinearLayout.HORIZONTAL);
		// Sizes are dp times density, truncated: at density 1.5 this 5 dp bottom padding becomes 7
		// px.
		insideTab.setPadding(0,0,0,(int)(5*density));

		
	    ImageView imageView = new ImageView(mContext);
	    imageView.setImageResource(icon);
	    imageView.setScaleType(ScaleType.FIT_CENTER);
	    if (selected) {
	    	// DST mode leaves the icon as drawn, so the selected icon looks unchanged while the
	    	// others are dimmed by gray MULTIPLY.
	    	imageView.setColorFilter(Color.BLACK, PorterDuff.Mode.DST);
	    } else imageView.setColorFilter(Color.GRAY, PorterDuff.Mode.MULTIPLY);
	    insideTab.addView(imageView,new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.MATCH_PARENT));
	    imageView.setPadding((int)(2*density),(int)(3*density),(int)(2*density),(int)(3*density));	    
	    // Stored before its children are added; TabChangeListener later finds the row and
	    // separator by child index.
	    tabViews.add(tabIndicator);
	    
	    TextView mTextView = new TextView(mContext);
	    mTextView.setText(title);

	    if (selected) {
	    	mTextView.setTextColor(Color.WHITE);
	    }
	    else mTextView.setTextColor(Color.LTGRAY);
	    
	    // Long labels wrap to two lines and end in an ellipsis.
	    mTextView.setMaxLines(2);
	    mTextView.setEllipsize(TruncateAt.END);
	    if (textSize != 0)
	    	mTextView.setTextSize(textSize);
	    mTextView.setPadding((int)(5*density),(int)(3*density),(int)(5*density),(int)(3*density));
	    insideTab.addView(mTextView,new LinearLayout.LayoutParams(
		LinearLayout.LayoutParams.MATCH_PARENT,
		LinearLayout.LayoutParams.WRAP_CONTENT,1f));
	    tabIndicator.addView(insideTab, new LinearLayout.LayoutParams(
			LinearLayout.LayoutParams.MATCH_PARENT,
			LinearLayout.LayoutParams.MATCH_PARENT));
	    
	    View separator = new View(mContext);
	    separator.setBackgroundResource(R.drawable.tab_separator);
	    // Separator height marks selection, 3 dp selected and 1 dp otherwise, matching what
	    // TabChangeListener applies later.
	    tabIndicator.addView(separator, new LinearLayout.LayoutParams(
		LinearLayout.LayoutParams.MATCH_PARENT,
		(int)((selected ? 3 : 1) * density)));

	    return tabIndicator;
	}
	
	public final void attachTo(TabHost host) {
		tabHost=host;
		tabHost.setOnTabChangedListener(tabChangeListener);
	}
}
