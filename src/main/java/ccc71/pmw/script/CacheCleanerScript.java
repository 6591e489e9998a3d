/*
 * Builds a fixed boot script that deletes .apk and .tmp files from /cache and /data/dalvik-cache,
 * and names its init.d destination. Because the text is constant, getScript returns null only if
 * building it throws.
 */
package ccc71.pmw.script;

import android.content.Context;
import android.util.Log;

public final class CacheCleanerScript extends ScriptContextBase
{
	
	public CacheCleanerScript(Context context)
	{
		super(context);
	}
	
	@Override
	protected final String getScript()
	{
		String script = null;
		try
		{
			
			script = shebang;
			script += "rm -r /cache/*.apk\n";
			script += "rm -r /cache/*.tmp\n";
			script += "rm -r /data/dalvik-cache/*.apk\n";
			script += "rm -r /data/dalvik-cache/*.tmp\n";
		}
		catch(Exception e)
		{
			Log.e("process_monitor_widget", "Failed to read source script: " + e);
			script = null;
		}
		return script;
	}

	@Override
	protected final String getPath()
	{
		return "/system/etc/init.d/99pmwcachecleaner";
	}
}
