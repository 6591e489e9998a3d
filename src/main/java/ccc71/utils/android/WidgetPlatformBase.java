/*
 * Lowest link of a chain of API-level classes (V4, V5, V7, V9, V11, V16). Each subclass extends
 * the previous one and overrides single methods, so a call resolves to the newest override in the
 * class that is used.
 */
package ccc71.utils.android;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.view.Window;
import android.widget.RemoteViews;

import java.io.File;

import ccc71.pmw.lib.R;

/**
 * The platform below API level 4; each later level overrides only what it changes.
 */
class WidgetPlatformBase extends WidgetPlatform {

	@Override
	public int getServiceFlags(ActivityManager.RunningServiceInfo service) {
		// services carry no flags before API 5
		return 0;
	}

	@Override
	public void setupWindow(Activity activity) {
		// This must run before the activity sets its content view, as requestWindowFeature
		// requires.
		activity.requestWindowFeature(Window.FEATURE_NO_TITLE);
	}

	@Override
	public int resolveResource(Context context, int resource) {
		return resource;
	}

	@Override
	public void scheduleAlarm(Activity activity, PendingIntent pendingIntent, Intent intent) {
		AlarmManager alarmManager = (AlarmManager) activity.getSystemService(Context.ALARM_SERVICE);
		// RTC fires at the current wall-clock time, so the pending intent goes off at once and
		// does not wake a sleeping device.
		alarmManager.set(AlarmManager.RTC, System.currentTimeMillis(), pendingIntent);
	}

	@SuppressWarnings("deprecation")
	@Override
	public void applyString(Context context, String val) {
		((android.text.ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE)).setText(val);
	}

	@Override
	public void applyEdits(SharedPreferences.Editor editor) {
		// commit writes synchronously; V9 switches to the asynchronous apply.
		editor.commit();
	}

	@Override
	public void setBackground(RemoteViews view, int resId) {
		view.setImageViewResource(R.id.widget_bg, resId);
	}

	@Override
	public void addView(RemoteViews rootView, int viewId, RemoteViews nestedView) {
		// RemoteViews cannot nest before API 7
	}

	@Override
	public boolean isSupported(Context context) {
		return true;
	}

	@Override
	public boolean isExecutable(File topFile) {
		// There is no permission check before V9, so any regular file counts as executable.
		return topFile.isFile();
	}

	@Override
	public int getVersionCode(Context context) {
		try {
			return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
		} catch (PackageManager.NameNotFoundException e) {
			// If the app's own package is not found this gives 0, and getVersionName gives null in
			// the same case.
			return 0;
		}
	}

	@Override
	public String getVersionName(Context context) {
		try {
			return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
		} catch (PackageManager.NameNotFoundException e) {
			return null;
		}
	}

	@Override
	public boolean isEnabled(Context context) {
		// The default and enabled states both count as enabled; only the DISABLED state returns
		// false.
		return context.getPackageManager().getApplicationEnabledSetting(context.getPackageName()) != PackageManager.COMPONENT_ENABLED_STATE_DISABLED;
	}

	@Override
	public String getDataPath(Context context) {
		// The path is built from the package name; V4 reads dataDir instead.
		return "/data/data/" + context.getPackageName();
	}

	@Override
	public String getWorkDir(Context context) {
		return context.getCacheDir().getPath();
	}
}
