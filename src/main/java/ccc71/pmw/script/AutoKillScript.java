/*
 * Reads and writes the kernel low-memory-killer tuning under
 * /sys/module/lowmemorykiller/parameters. Support is detected by the presence of the minfree file
 * and cached in the static autoKillSupported flag. loadAdjValues and readMinfree both depend on
 * that flag, so the constructor or checkAutoKillSupported must run first. The adj thresholds are
 * read once and cached, then used to map an adj level to an index and a localized name.
 * buildScript emits a boot script that makes both files writable and writes the given minfree
 * string, single-quoted for the shell.
 */
package ccc71.pmw.script;

import android.content.Context;
import android.util.Log;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;

public final class AutoKillScript extends ScriptBase
{
	private static String AUTOKILL_PATH = "/system/etc/init.d/99pmwautokill";
	private static String MINFREE_PATH = "/sys/module/lowmemorykiller/parameters/minfree";
	private static String ADJ_PATH = "/sys/module/lowmemorykiller/parameters/adj";

	/**
	 * When true, checkAutoKillSupported skips the probe and returns autoKillSupported unchanged.
	 */
	public static boolean autoKillDisabled = false;
	
	public static boolean autoKillSupported = false;

	public AutoKillScript()
	{
		checkAutoKillSupported();
	}
	
	/**
	 * The flag is only ever set to true here, so once support is found it stays true for the
	 * process.
	 */
	public static boolean checkAutoKillSupported()
	{
		//make sure that auto-kill is supported
		if (autoKillDisabled == false)
		{
			File autokill_file = new File(MINFREE_PATH);
			if (autokill_file.exists()) autoKillSupported = true;
			else Log.w("process_monitor_widget", "Auto kill NOT supported");
		}
		return autoKillSupported;
	}
	
	private int[] adjValues = null;
	private int[] loadAdjValues()
	{
		// Nothing is loaded when auto-kill is unsupported, so the method returns null and callers
		// must allow for that.
		if (adjValues == null && autoKillSupported)
		{			
			//read the content and split by comma sign
			try
			{
				BufferedReader buff = new BufferedReader(new FileReader(ADJ_PATH), 50);
				String line = buff.readLine();
				buff.close();
				//split the line
				String[] adj_tab = line.split(",");
				//generate the int values
				adjValues = new int[adj_tab.length];
				// A line of "0,1,2,4,7,15" gives {0,1,2,4,7,15}. A missing file, empty content or
				// an entry with spaces such as "0, 1" throws and falls through to the defaults.
				for(int i=0; i<adjValues.length; i++)
					adjValues[i] = Integer.parseInt(adj_tab[i]);
			}
			catch (Exception e)
			{
				Log.e("process_monitor_widget", "Can't read or parse adj file : " + ADJ_PATH, e);
				//generate the default value
				adjValues = new int[6];
				adjValues[0] = 0;
				adjValues[1] = 1;
				adjValues[2] = 2;
				adjValues[3] = 4;
				adjValues[4] = 9;
				adjValues[5] = 15;
			}
		}
		return adjValues;
	}
	
	/**
	 * Returns the index of the first adj threshold at or above level. With the defaults
	 * {0,1,2,4,9,15}, level 3 gives index 3 and level 16 gives -1; -1 is also returned when no
	 * values are loaded.
	 */
	public final int getLevelIndex(int level)
	{
		if (adjValues == null)
			loadAdjValues();
		if (adjValues != null)
			for(int index=0; index<adjValues.length; index++)
				if (adjValues[index] >= level)
					return index;
		return -1;
	}
	public final String getLevelName(Context context, int level)
	{
		String level_name = null;
		// An index of -1 or above 5 matches no case and leaves the name null.
		switch(getLevelIndex(level))
		{
		case 0: //very agressive
			level_name = context.getString(ccc71.pmw.lib.R.string.autokill_very_aggressive);
			break;
		case 1:
			level_name = context.getString(ccc71.pmw.lib.R.string.autokill_aggressive);
			break;
		case 2: //level 2 is predefined - balance
			level_name = context.getString(ccc71.pmw.lib.R.string.autokill_balanced);
			break;
		case 3:
			level_name = context.getString(ccc71.pmw.lib.R.string.autokill_moderate);				
			break;
		case 4: //saver
			level_name = context.getString(ccc71.pmw.lib.R.string.autokill_saver);				
			break;
		case 5: //default
			level_name = context.getString(ccc71.pmw.lib.R.string.autokill_default);				
			break;
		}
		return level_name;
	}
	
	/**
	 * Returns the raw first line, or null when auto-kill is unsupported or the read fails.
	 */
	public static String readMinfree()
	{
		String result = null;
		//make sure that auto-kill is supported
		if (autoKillSupported)
		{			
			try
			{
				BufferedReader buff = new BufferedReader(new FileReader(MINFREE_PATH), 50);
				result = buff.readLine();
				buff.close();
			}
			catch (Exception e)
			{
				Log.e("process_monitor_widget", "Can't read or parse minfree file : " + MINFREE_PATH);
			}
		}
		return result;
	}

	@Override
	protected final String buildScript(Object param)
	{
		String script = null;
		try
		{
			String command_ex = "";
			command_ex = shebang;
			command_ex += "chmod 777 " + ADJ_PATH + "\n";
			command_ex += "chmod 777 " + MINFREE_PATH + "\n";
			// The adj write is emitted commented out, so the script changes only minfree.
			command_ex += "#echo \"0,1,2,4,7,15\" > " + ADJ_PATH + "\n";
			// param must be a String, or the cast throws and the method returns null. A null param
			// is written as the text null.
			command_ex += "echo " + shellQuote(String.valueOf((String) param)) + " > " + MINFREE_PATH + "\n";
			script = command_ex;
		}
		catch(Exception e)
		{
			Log.e("process_monitor_widget", "Failed to read source script: " + e);
		}
		return script;
	}

	private static String shellQuote(String value)
	{
		// Wraps the value in single quotes and turns each embedded quote into '\'' so the shell
		// keeps it literal, e.g. it's becomes 'it'\''s'.
		return "'" + value.replace("'", "'\\''") + "'";
	}

	@Override
	protected final String getScriptPath()
	{
		return AUTOKILL_PATH;
	}

}
