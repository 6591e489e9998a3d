/*
 * Background task that deletes a ScriptBase script under ScriptBase.LOCK. In a root shell it
 * remounts /system read-write, removes scriptPath and remounts it read-only.
 */
package ccc71.pmw.script;

import android.os.Handler;

import ccc71.pmw.core.ShellCommand;

import java.io.File;

final class ScriptRemoveTaskBase extends ccc71.utils.android.BackgroundTask
{
	final ScriptBase owner;
	private final Handler handler;
	
	ScriptRemoveTaskBase(ScriptBase script, Handler handle)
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
		synchronized(ScriptBase.LOCK)
		{
			String command_ex = "";
			command_ex += "mount -o remount,rw /dev/block/mtdblock3 /system\n";
			command_ex += "rm " + owner.scriptPath + "\n";
			command_ex += "mount -o remount,ro /dev/block/mtdblock3 /system\n";
			new ShellCommand(command_ex, null, true, null, false);
			
			if (handler != null)
			{
				File script_file = new File(owner.scriptPath);
				// The result comes only from whether the file still exists afterwards: 1 if it
				// remains, 0 once it is gone.
				if (script_file.exists()) handler.sendEmptyMessage(1); //failure
				else handler.sendEmptyMessage(0);
			}
		}
		return null;
	}
}
