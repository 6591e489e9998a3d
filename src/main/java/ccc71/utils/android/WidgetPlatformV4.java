/*
 * Level 4 platform: only the data path changes, and it is read from ApplicationInfo.
 */
package ccc71.utils.android;

import android.content.Context;

class WidgetPlatformV4 extends WidgetPlatformBase {

	@Override
	public String getDataPath(Context context) {
		// ApplicationInfo.dataDir exists from API 4
		return context.getApplicationInfo().dataDir;
	}
}
