/*
 * Builds shell scripts that check each APK under /data/app for 4-byte zip alignment and realign
 * the misaligned ones through a copy in /cache, then reset mode 644 and system:system ownership.
 * zipalignApks runs the check right away, with one root shell per APK and progress lines appended
 * to /sdcard/zipalign.log. getScript returns the same check as a boot-time loop, preceded by
 * remounts of /system, /data and /cache, and getPath names the init.d file it belongs in. The
 * chown and zipalign tool paths are resolved through ShellCommand.getCommandPath.
 */
package ccc71.pmw.script;

import android.content.Context;
import android.util.Log;

import ccc71.pmw.core.ShellCommand;

import java.util.ArrayList;

/*Class will write a pseudo-driver to the /system/etc/init.d/
folder, which will be loaded by Android during the next boot process.
 */
public final class AppBoosterScript extends ScriptContextBase
{
	private static String SCRIPT_PATH = "/system/etc/init.d/99pmwappbooster";

	public AppBoosterScript(Context context)
	{
		super(context);
	}
	
	public final void zipalignApks()
	{
		//list all installed apks
		String[] apk_files = null;
		// The list comes from a root shell ls, and each output line is taken as one APK path.
		ShellCommand sc = new ShellCommand("ls /data/app/*.apk", null, true, null, false);
		ArrayList<String> files = sc.getOutput();
		apk_files = files.toArray(new String[files.size()]);
		int apks = apk_files.length;
		if (apks != 0)
			for(int i=0; i< apks; i++)
			{
				String apk_file = apk_files[i];
				String chown = ShellCommand.getCommandPath(context, "chown");
				String zipalign = ShellCommand.getCommandPath(context, "zipalign");
				try
				{
					String command_ex = "";
					command_ex = shebang;
					// Symbolic links are skipped. Only exit status 1 from the zipalign check
					// triggers realignment, so any other status leaves the file untouched.
					command_ex = command_ex + "  if [ ! -L " + apk_file + " ]; then\n";
					command_ex = command_ex + "  " + zipalign + " -c 4 " + apk_file + ";\n";
					command_ex = command_ex + "  ZIPCHECK=$?;\n";
					command_ex = command_ex + "  if [ $ZIPCHECK -eq 1 ]; then\n";
					command_ex = command_ex + "    echo ZipAligning $(basename " + apk_file + ") >> /sdcard/zipalign.log;\n";
					// The aligned copy is written to /cache under the APK's base name, so
					// /data/app/foo.apk becomes /cache/foo.apk. It is copied back only if that
					// file exists, so a failed zipalign leaves the original in place.
					command_ex = command_ex + "    " + zipalign + " -f 4 " + apk_file + " /cache/$(basename " + apk_file + ");\n";
					command_ex = command_ex + "    if [ -e /cache/$(basename " + apk_file + ") ]; then\n";
					command_ex = command_ex + "      cp -f -p /cache/$(basename " + apk_file + ") " + apk_file + ";\n";
					command_ex = command_ex + "      chmod 644 " + apk_file + ";\n";
					command_ex = command_ex + "      " + chown + " system:system " + apk_file + ";\n";
					command_ex = command_ex + "      rm /cache/$(basename " + apk_file + ");\n";
					command_ex = command_ex + "    fi;\n";
					command_ex = command_ex + "    echo Done ZipAligning $(basename " + apk_file + ") >> /sdcard/zipalign.log;\n";
					command_ex = command_ex + "  fi;\n";
					command_ex = command_ex + "  fi;\n";
					// Each APK's script runs in its own root shell, and no result is read back.
					new ShellCommand(command_ex, null, true, null, false);
				}
				catch(Exception e)
				{
					Log.e("process_monitor_widget", "Failed to read source script: " + e);
				}
			}
	}
	
	@Override
	protected final String getScript()
	{
		String chown = ShellCommand.getCommandPath(context, "chown");
		String zipalign = ShellCommand.getCommandPath(context, "zipalign");
		String script = null;
		try
		{
			String command_ex = "";
			command_ex = shebang;
			// The three partitions are remounted with noauto_da_alloc before the loop rewrites any
			// files.
			command_ex = command_ex + "mount -o remount,noauto_da_alloc /system /system\n";
			command_ex = command_ex + "mount -o remount,noauto_da_alloc /data /data\n";
			command_ex = command_ex + "mount -o remount,noauto_da_alloc /cache /cache\n";
			command_ex = command_ex + "\n";
			// The loop expands the glob at boot rather than using a list taken now, so APKs
			// installed later are covered too; unlike zipalignApks it writes no log.
			command_ex = command_ex + "for apk in /data/app/*.apk ; do\n";
			command_ex = command_ex + "  if [ ! -L $apk ]; then\n";
			command_ex = command_ex + "  " + zipalign + " -c 4 $apk;\n";
			command_ex = command_ex + "  ZIPCHECK=$?;\n";
			command_ex = command_ex + "  if [ $ZIPCHECK -eq 1 ]; then\n";
			command_ex = command_ex + "    " + zipalign + " -f 4 $apk /cache/$(basename $apk);\n";
			command_ex = command_ex + "    if [ -e /cache/$(basename $apk) ]; then\n";
			command_ex = command_ex + "      cp -f -p /cache/$(basename $apk) $apk;\n";
			command_ex = command_ex + "      chmod 644 $apk;\n";
			command_ex = command_ex + "      " + chown + " system:system $apk;\n";
			command_ex = command_ex + "      rm /cache/$(basename $apk);\n";
			command_ex = command_ex + "    fi;\n";	
			command_ex = command_ex + "  fi;\n";
			command_ex = command_ex + "  fi;\n";
			command_ex = command_ex + "done;\n";
			script = command_ex;
		}
		catch(Exception e)
		{
			Log.e("process_monitor_widget", "Failed to read source script: " + e);
		}
		// Null only if building the text threw an exception.
		return script;
	}
	
	@Override
	protected final String getPath()
	{
		return SCRIPT_PATH;
	}
}
