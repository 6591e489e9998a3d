/*
 * Level 7 platform: nested RemoteViews are actually added to the root.
 */
package ccc71.utils.android;

import android.widget.RemoteViews;

class WidgetPlatformV7 extends WidgetPlatformV5 {

	@Override
	public void addView(RemoteViews rootView, int viewId, RemoteViews nestedView) {
		rootView.addView(viewId, nestedView);
	}
}
