/*
 * Uses the caller's prebuilt view as each tab's indicator, ignoring the label and icon ids, and
 * reports the tab widget's real tab count.
 */
package ccc71.utils.android;

import android.content.Context;
import android.view.View;
import android.widget.TabHost.TabSpec;
import android.widget.TabWidget;

public final class IconTabStyler extends TabStyler {

	@Override
	public final TabSpec setIndicator(Context context, TabSpec tabSpec,
			View tabSpecView, int tabLabel, int tabIcon) {
		return tabSpec.setIndicator(tabSpecView);
	}
	
	@Override
	public final int getTabCount(TabWidget tabWidget) {
		return tabWidget.getTabCount();
	}
}
