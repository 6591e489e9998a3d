/*
 * Background task that deletes a ScriptContextBase script from /system under
 * ScriptContextBase.LOCK. In a root shell it remounts /system read-write, removes scriptPath and
 * remounts it read-only.
 */
package ccc71.pmw.script;

import android.os.Handler;

import ccc71.pmw.core.ShellCommand;

import java.io.File;

final class ScriptRemoveTask extends ccc71.utils.android.BackgroundTask
{
	final ScriptContextBase owner;
	private final Handler handler;
	
	ScriptRemoveTask(ScriptContextBase script, Handler handle)
	{
		owner = script;
		handler = handle;
	}
	@Override
	protected final Object doInBackground(Object... params)
	{
		return removeScript();
	}
	private Void removeScript()
	{
		synchronized(ScriptContextBase.LOCK)
		{
			String command_ex = "";
			command_ex += "mount -o remount,rw /dev/block/mtdblock3 /system\n";
			command_ex += "rm " + owner.scriptPath + "\n";
			command_ex += "mount -o remount,ro /dev/block/mtdblock3 /system\n";
			new ShellCommand(command_ex, null, true, null, false);
			if (handler != null)
			{
				File script_file = new File(owner.scriptPath);
				// Success is judged only by the file being gone afterwards: 0 if it is absent, 1
				// if it is still present, whatever the shell reported.
				if (script_file.exists()) handler.sendEmptyMessage(1); //failure
				else handler.sendEmptyMessage(0);
			}
		}
		return null;
	}
}
