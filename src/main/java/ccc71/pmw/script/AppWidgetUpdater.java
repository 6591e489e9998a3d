package ccc71.pmw.script;

import android.content.Context;

import ccc71.pmw.core.ShellCommand;
import ccc71.utils.android.WidgetPlatform;

/**
 * Restores a package's widgets: merges them from a saved appwidgets.xml into the system's.
 */
public final class AppWidgetUpdater
{
	public AppWidgetUpdater(Context context)
	{
		AppWidgetsManager.context = context;
	}

	/**
	 * Copies the system's file to the work folder (it is only readable as root), then merges the
	 * widgets of status's package from sourcePath into it on a thread, which copies it back.
	 */
	public final void update(String sourcePath, ProcessStatus status)
	{
		String workPath = WidgetPlatform.getInstance().getWorkDir(AppWidgetsManager.context) + "/appwidgets.xml";
		String cp = ShellCommand.getCommandPath(AppWidgetsManager.context, "cp");
		new ShellCommand(cp + " " + AppWidgetsManager.appWidgetsPath + " " + workPath, null, true, null, false);
		new AppWidgetUpdateThread(this, workPath, sourcePath, status).start();
	}
}
