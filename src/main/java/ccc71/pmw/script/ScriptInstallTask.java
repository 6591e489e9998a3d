package ccc71.pmw.script;

import android.os.Handler;

import ccc71.pmw.core.ShellCommand;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;

final class ScriptInstallTask extends ccc71.utils.android.BackgroundTask
{
	final ScriptContextBase owner;
	private final Handler handler;
	
	ScriptInstallTask(ScriptContextBase script, Handler handle)
	{
		owner = script;
		handler = handle;
	}
	@Override
	protected final Object doInBackground(Object... params)
	{
		return installScript();
	}
	private Void installScript()
	{
		// The script is built before the lock is taken, so getScript never runs while the lock is
		// held.
		String script = owner.getScript();
		boolean failed = false;
		
		//lock access to the script file
		synchronized(ScriptContextBase.LOCK)
		{
			if (script != null)
			{
				try
				{
					ccc71.utils.android.WidgetPlatform platform = ccc71.utils.android.WidgetPlatform.getInstance();
					String cdir = platform.getWorkDir(owner.context);
					// The script is written to the app work dir first, then copied into place by a
					// shell while /system is remounted rw. The temp file is removed afterwards.
					File tmp_file = new File(cdir + "/99pmw_script.tmp");
					BufferedWriter buf = new BufferedWriter(new FileWriter(tmp_file), 256);
					try { buf.write(script); } finally { buf.close(); }
					String cp = ShellCommand.getCommandPath(owner.context, "cp");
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
			// A failed write reports 1; otherwise the result comes from file existence, so a null
			// script still reports 0 if an older file is already in place.
			if (handler != null)
			{
				File script_file = new File(owner.scriptPath);
				if (failed || !script_file.exists()) handler.sendEmptyMessage(1); //failure
				else handler.sendEmptyMessage(0);
			}
		}
		return null;
	}

}
