package ccc71.pmw.script;

import android.content.Context;
import android.os.Handler;

// Class will write a pseudo-driver to the /system/etc/init.d/
// folder, which will be loaded by Android during the next boot process.
// Unlike ScriptBase, the script is built with the app's context and takes no parameter.
public abstract class ScriptContextBase
{
	//lock to threads cannot create and delete the script in the same time
	static Object LOCK = new Object();
	protected static String shebang = "#!/system/bin/sh\n";

	protected final Context context;
	final String scriptPath;

	protected ScriptContextBase(Context context)
	{
		this.context = context;
		scriptPath = getPath();
	}

	//returns the script content, or null when it can't be built
	protected abstract String getScript();
	//returns the full path where the script should be stored
	protected abstract String getPath();

	/**
	 * Writes the script in place in the background; the handler gets 0 when it is there, 1 when not.
	 */
	public final void install(Handler handler)
	{
		new ScriptInstallTask(this, handler).execute(new Void[0]);
	}

	/**
	 * Removes the script in the background; the handler gets 0 when it is gone, 1 when not.
	 */
	public final void remove(Handler handler)
	{
		new ScriptRemoveTask(this, handler).execute(new Void[0]);
	}
}
