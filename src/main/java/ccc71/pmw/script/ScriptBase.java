package ccc71.pmw.script;

import android.content.Context;
import android.os.Handler;

import ccc71.pmw.core.ShellCommand;

import java.io.File;

// Class will write a pseudo-driver to the /system/etc/init.d/
// folder, which will be loaded by Android during the next boot process.
public abstract class ScriptBase
{

	static int successMessage = 0;
	static int failureMessage = 1;
	
	//returns the full path where the script should be stored
	protected abstract String getScriptPath();
	protected static String shebang = "#!/system/bin/sh\n";
	//returns a script with the specified param
	protected abstract String buildScript(Object param);
	/**
	 * This is set while ScriptBase's constructor runs, before subclass fields are assigned, so
	 * getScriptPath may only use static data, as AutoKillScript does.
	 */
	String scriptPath = getScriptPath();
	
	//lock to threads cannot create and delete the script in the same time
	static Object LOCK = new Object();
	/**
	 * Runs the built script right away through a shell. Nothing is written to disk.
	 */
	public final void runWithParam(Object param, Handler handler)
	{
		String script = buildScript(param);
		new ShellCommand(script, handler, true, null, false);
	}
	
	public final void remove(Handler handler)
	{
		//task to remove a file
		new ScriptRemoveTaskBase(this, handler).execute(new Void[0]);
	}
	
	public final void install(Context context, Object params, Handler handler)
	{
		new ParamScriptInstallTask(this, params, context, handler).execute(new Void[0]);
	}
	
	public final boolean scriptExists()
	{
		synchronized(LOCK)
		{
			File script_file = new File(scriptPath);
			return script_file.exists();
		}
	}
}
