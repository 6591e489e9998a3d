/*
 * Builds each tab indicator from the label string and icon drawable resources. It reports a tab
 * count of 0, so a loop over that count restyles nothing.
 */
package ccc71.utils.android;

import android.content.Context;
import android.view.View;
import android.widget.TabHost.TabSpec;
import android.widget.TabWidget;

public final class LabelTabStyler extends TabStyler {

	@Override
	public final TabSpec setIndicator(Context context, TabSpec tabSpec,
			View tabSpecView, int tabLabel, int tabIcon) {
		return tabSpec.setIndicator(context.getString(tabLabel),context.getResources().getDrawable(tabIcon));
	}
	
	@Override
	public final int getTabCount(TabWidget tabWidget) {
		return 0;
	}
}
