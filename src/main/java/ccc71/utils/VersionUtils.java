package ccc71.utils;

import android.os.Build;

public final class VersionUtils {

	/**
	 * True when the device runs the given API level or a later one.
	 */
	public static boolean isAtLeast(int level) {
		return Build.VERSION.SDK_INT >= level;
	}
}
