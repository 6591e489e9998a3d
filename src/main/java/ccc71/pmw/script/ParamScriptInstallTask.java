/*
 * Background task that installs a ScriptBase script built from a parameter. It writes the text to
 * a temporary file in the widget work directory. Then, in a root shell, it remounts /system
 * read-write, copies the file to the owner's scriptPath, deletes the temp file, sets mode 777 and
 * remounts /system read-only. This all runs under ScriptBase.LOCK, so it cannot interleave with
 * removal or existence checks. The handler, if given, receives successMessage or failureMessage.
 */
package ccc71.pmw.script;

import android.content.Context;
import android.os.Handler;

import ccc71.pmw.core.ShellCommand;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;

final class ParamScriptInstallTask extends ccc71.utils.android.BackgroundTask
{
	final ScriptBase owner;
	private final Object param;
	private final Context context;
	private final Handler handler;
	
	ParamScriptInstallTask(ScriptBase script, Object params, Context context, Handler handle)
	{
		owner = script;
		param = params;
		this.context = context;
		handler = handle;
	}
	@Override
	protected final Object doInBackground(Object... params)
	{
		return installScript();
	}
	private Void installScript()
	{
		// The script is built before the lock is taken, so a slow build does not block other
		// script operations.
		String script = owner.buildScript(param);
		boolean failed = false;
		
		//lock access to the script file
		synchronized(ScriptBase.LOCK)
		{
			if (script != null)
			{
				try
				{
					ccc71.utils.android.WidgetPlatform platform = ccc71.utils.android.WidgetPlatform.getInstance();
					String cdir = platform.getWorkDir(context);
					File tmp_file = new File(cdir + "/99pmw_script_param.tmp");
					BufferedWriter buf = new BufferedWriter(new FileWriter(tmp_file), 256);
					try { buf.write(script); } finally { buf.close(); }
					String cp = ShellCommand.getCommandPath(context, "cp");
					//file is written, now copy to its final destination
					String command_ex = "";
					command_ex += "mount -o remount,rw /dev/block/mtdblock3 /system\n";
					command_ex += cp + " " + tmp_file.getAbsolutePath() + " " + owner.scriptPath + "\n";
					command_ex += "rm " + tmp_file.getAbsolutePath() + "\n";
					command_ex += "chmod 777 " + owner.scriptPath + "\n";
					command_ex += "mount -o remount,ro /dev/block/mtdblock3 /system\n";
					new ShellCommand(command_ex, null, true, null, false);
				}
				catch(IOException e) { failed = true; }
			} //else do nothing file can't be generated
			if (handler != null)
			{
				File script_file = new File(owner.scriptPath);
				// Only an IOException while writing the temp file sets failed. Otherwise the
				// result depends on whether the file exists, so a null script still reports
				// success if an older file is already in place.
				if (failed || !script_file.exists()) handler.sendEmptyMessage(ScriptBase.failureMessage);
				else handler.sendEmptyMessage(ScriptBase.successMessage);
			}
		}
		return null;
	}
}
