package ccc71.pmw.script;

import android.content.Context;

import ccc71.pmw.core.ShellCommand;
import milo.peakbar.tunerpro.license.LicenseChecker;

/**
 * Flags that decide what the main screen offers. An instance runs the checks: the licence check
 * for the full version, and a shell check for the boot script folder that the extras need. Their
 * output is processed on two threads, and the constructor returns once both flags are set.
 */
public final class SettingsFlags
{
	private static final String INIT_D = "/system/etc/init.d";

	private static boolean fullVersion = false;
	private static boolean extraEnabled = false;

	public SettingsFlags(Context context)
	{
		StringBuilder output = new StringBuilder();
		output.append(LicenseChecker.checkLicense(context));
		StringBuilder paramOutput = new StringBuilder();
		for (String line : new ShellCommand("[ -d " + INIT_D + " ] && echo " + INIT_D, null, false, null, false).getOutput())
			paramOutput.append(line).append('\n');
		Thread[] threads = { new ScriptOutputThread(this, output), new ParamScriptOutputThread(this, paramOutput, INIT_D) };
		for (Thread thread : threads)
			thread.start();
		try
		{
			for (Thread thread : threads)
				thread.join();
		}
		catch (InterruptedException e) {}
	}

	public static boolean isFullVersion()
	{
		return fullVersion;
	}

	public static boolean isExtraEnabled()
	{
		return extraEnabled;
	}

	// output is the licence check's answer
	static void processOutput(SettingsFlags flags, String output)
	{
		fullVersion = Boolean.parseBoolean(output.trim());
	}

	// output names the boot script folder when it exists
	static void processParamOutput(SettingsFlags flags, String output)
	{
		extraEnabled = output.trim().equals(INIT_D);
	}
}
