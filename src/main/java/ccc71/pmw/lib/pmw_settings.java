package ccc71.pmw.lib;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Environment;

import ccc71.pmw.script.TweakSettings;
import ccc71.utils.android.WidgetPlatform;

/**
 * The app's settings, kept in SharedPreferences; widget settings are stored per widget id.
 */
public final class pmw_settings {

	private static SharedPreferences getPreferences(Context context) {
		return context.getSharedPreferences("pmw_settings", Context.MODE_PRIVATE);
	}

	public static TweakSettings loadTweakSettings(Context context) {
		TweakSettings settings = new TweakSettings();
		settings.appliedMinfree = getPreferences(context).getString("appliedName", null);
		return settings;
	}

	public static void saveTweakSettings(Context context, TweakSettings settings) {
		WidgetPlatform.getInstance().applyEdits(getPreferences(context).edit().putString("appliedName", settings.appliedMinfree));
	}

	public static String getLogDirectory(Context context) {
		return getPreferences(context).getString("logDirectory", Environment.getExternalStorageDirectory().getPath() + "/pmw_logs");
	}

	public static float getTextSize(Context context, int widgetId) {
		return getPreferences(context).getFloat("textSize" + widgetId, 0);
	}

	// 0: no icon
	public static int getIcon(Context context, int widgetId) {
		return getPreferences(context).getInt("icon" + widgetId, 0);
	}

	// CPU use (100 - idle)
	public static int getData1(Context context, int widgetId) {
		return getPreferences(context).getInt("data1_" + widgetId, 12);
	}

	// load average
	public static int getData2(Context context, int widgetId) {
		return getPreferences(context).getInt("data2_" + widgetId, 7);
	}

	// 0: black or white, whichever the background needs
	public static int getTextColor(Context context, int widgetId) {
		return getPreferences(context).getInt("textColor" + widgetId, 0);
	}

	public static int getGraphColor(Context context, int widgetId) {
		return getPreferences(context).getInt("graphColor" + widgetId, 0xFF33B5E5);
	}

	/**
	 * The load as a percent of scale, the load that counts as full; at most 100.
	 */
	public static float scaleLoad(float load, float scale) {
		return Math.min(load * 100 / scale, 100);
	}
}
