package ccc71.pmw.script;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import ccc71.pmw.core.ShellCommand;
import ccc71.pmw.core.db.SysctlDatabase;

public final class SysctlScript extends ScriptContextBase
{

	public SysctlScript(Context context)
	{
		super(context);
	}
	@Override
	protected final String getScript()
	{
		String script = null;
		try
		{
			StringBuilder s_script = new StringBuilder();

			s_script.append(shebang);
			
			//need to read the database
			new SysctlDatabase(context);

			SQLiteDatabase db = SysctlDatabase.getDatabase();
			// Query for values
			String[] columns = new String[] { "name", "value" };
			Cursor cursor = db.query("sysctl_values", //table to query on
					columns, //columns to return
					null, //match set string
					null, //match set string value
					null, //group by
					null, //having
					null //order by
					);
			String sysctl = ShellCommand.getCommandPath(context, "sysctl");
			// With no cursor, the script holds only the shebang.
			if (cursor != null)
			{
				// Loop through rows
				while (cursor.moveToNext()) 
				{
					String value = cursor.getString(cursor.getColumnIndex("value"));

					// put values with spaces in quotes
					if (value.contains(" "))
						value = "'" + value + "'";

					// run sysctl to apply value
					s_script.append(sysctl + " -w " + cursor.getString(cursor.getColumnIndex("name")) + "=" + value + "\n");
				}
				cursor.close();
			}
			script = s_script.toString();
		}
		catch(Exception e)
		{
			// Any failure, including in the query, makes this return null.
			Log.e("process_monitor_widget", "Failed to read source script: " + e);
		}
		return script;
	}
	@Override
	protected final String getPath()
	{
		return "/system/etc/init.d/99pmwsysctl";
	}
}
