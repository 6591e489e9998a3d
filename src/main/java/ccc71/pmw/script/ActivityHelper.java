package ccc71.pmw.script;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;

import java.util.Arrays;
import java.util.List;

public final class ActivityHelper
{
	/**
	 * True when no running process belongs to packageName; with processName set, only the process
	 * of that name counts.
	 */
	public static boolean checkRemoved(Activity activity, String packageName, String processName)
	{
		ActivityManager manager = (ActivityManager) activity.getSystemService(Context.ACTIVITY_SERVICE);
		List<ActivityManager.RunningAppProcessInfo> processes = manager.getRunningAppProcesses();
		if (processes != null)
			for (ActivityManager.RunningAppProcessInfo info : processes)
				if ((processName == null || processName.equals(info.processName))
						&& info.pkgList != null && Arrays.asList(info.pkgList).contains(packageName))
					return false;
		return true;
	}
}
