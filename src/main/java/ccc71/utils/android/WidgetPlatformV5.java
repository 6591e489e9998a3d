/*
 * Level 5 platform: running-service flags are reported as given.
 */
package ccc71.utils.android;

import android.app.ActivityManager;

class WidgetPlatformV5 extends WidgetPlatformV4 {

	@Override
	public int getServiceFlags(ActivityManager.RunningServiceInfo service) {
		return service.flags;
	}
}
