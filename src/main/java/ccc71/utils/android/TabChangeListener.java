/*
 * Restyles the tab views built by a TabStyler whenever the current tab changes, on API level 4 and
 * above. The selected tab gets white text, a 3 dp separator and an unfiltered icon. The others get
 * light gray text, a 1 dp separator and a gray-multiplied icon.
 */
package ccc71.utils.android;

import android.graphics.Color;
import android.graphics.PorterDuff;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TabHost;
import android.widget.TabWidget;
import android.widget.TextView;

import ccc71.utils.VersionUtils;

final class TabChangeListener
implements TabHost.OnTabChangeListener {
	final TabStyler styler;

	TabChangeListener(TabStyler styler)
	{
	   this.styler = styler;
	}

	@Override
	public final void onTabChanged(String tabId) {
		if (VersionUtils.isAtLeast(4)==false)
			return;
		int index = styler.tabHost.getCurrentTab();
		TabWidget tabWidget = styler.tabHost.getTabWidget();
		// The count comes from a fresh styler, which at these levels is IconTabStyler, so it
		// equals the widget's tab count. tabViews must hold at least that many views, in tab
		// order.
		int count=TabStyler.create().getTabCount(tabWidget);
		for (int i = 0; i < count; i++) {
			LinearLayout tabIndicator = (LinearLayout)styler.tabViews.get(i);
			// These indexes follow the layout buildTabView creates: a row holding the icon then
			// the text, followed by the separator.
			LinearLayout insideTab = (LinearLayout) tabIndicator.getChildAt(0);
			View separator = tabIndicator.getChildAt(1);
		    ImageView imageView = (ImageView) insideTab.getChildAt(0);
		    final TextView mTextView = (TextView) insideTab.getChildAt(1);
		    if (i == index) {
		    	mTextView.setTextColor(Color.WHITE);
			    separator.setLayoutParams(new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				(int)(3 * styler.density)));
		    	imageView.setColorFilter(Color.BLACK, PorterDuff.Mode.DST);
		    } else {
		    	mTextView.setTextColor(Color.LTGRAY);
			    separator.setLayoutParams(new LinearLayout.LayoutParams(
			    LinearLayout.LayoutParams.MATCH_PARENT,
			    (int)(1 * styler.density)));
		    	imageView.setColorFilter(Color.GRAY, PorterDuff.Mode.MULTIPLY);
		    }
		}
	}
}
