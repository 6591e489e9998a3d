package ccc71.utils.android;

import android.widget.RemoteViews;

class WidgetPlatformV7 extends WidgetPlatformV5 {

	@Override
	public void addView(RemoteViews rootView, int layoutNetwork, RemoteViews ret) {
		rootView.addView(layoutNetwork, ret);
	}
}
