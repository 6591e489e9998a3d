/*
 * Hands out one shared platform object, chosen on the first call and reused by all later callers.
 * The abstract methods cover services, windows, alarms, preferences, remote views, files and
 * package version data, and each subclass supplies their behaviour.
 */
package ccc71.utils.android;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.widget.RemoteViews;

import java.io.File;

import ccc71.utils.VersionUtils;

/*
 * The platform interface, with an implementation chosen by API level
 */
public abstract class WidgetPlatform {

	private static WidgetPlatform instance = null;
	
	public static WidgetPlatform getInstance() {
		// The choice is cached in instance, so later calls never re-check the API level.
		if (instance != null)
			return instance;
		// Checks run from the highest level down, so the newest matching class wins. API level 10
		// gets WidgetPlatformV9, and level 3 gets WidgetPlatformBase.
		if (VersionUtils.isAtLeast(16)) {
			instance = new WidgetPlatformV16();
		}
		else if (VersionUtils.isAtLeast(11)) {
			instance = new WidgetPlatformV11();
		} else if (VersionUtils.isAtLeast(9)) {
			instance = new WidgetPlatformV9();
		} else if (VersionUtils.isAtLeast(7)) {
			instance = new WidgetPlatformV7();
		}  else if (VersionUtils.isAtLeast(5)) {
			instance = new WidgetPlatformV5();
		}  else if (VersionUtils.isAtLeast(4)) {
			instance = new WidgetPlatformV4();
		}  else {
			instance = new WidgetPlatformBase();
		}
		return instance;
	}
	public abstract int getServiceFlags(ActivityManager.RunningServiceInfo service);
	
	public abstract void setupWindow(Activity activity);

	public abstract int resolveResource(Context context, int resource);

	public abstract void scheduleAlarm(Activity activity, PendingIntent pendingIntent, Intent intent);

	public abstract void applyString(Context context, String val);

	public abstract void applyEdits(SharedPreferences.Editor editor);

	public abstract void setBackground(RemoteViews view, int resId);

	public abstract void addView(RemoteViews rootView, int viewId,
			RemoteViews nestedView);

	public abstract boolean isSupported(Context context);

	public abstract boolean isExecutable(File topFile);

	public abstract int getVersionCode(Context context);

	public abstract String getVersionName(Context context);

	public abstract boolean isEnabled(Context context);

	public abstract String getDataPath(Context context);

	public abstract String getWorkDir(Context context);
}
