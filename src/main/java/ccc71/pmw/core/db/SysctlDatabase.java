/*
 * Opens sysctl.db at schema version 1 and keeps one writable connection in a static field that
 * every instance shares; getDatabase returns null until some instance has been built.
 */
package ccc71.pmw.core.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * The app's database: sysctl_values holds the kernel settings that the boot script applies.
 */
public final class SysctlDatabase extends SQLiteOpenHelper {
	private static SQLiteDatabase database = null;

	public SysctlDatabase(Context context) {
		super(context, "sysctl.db", null, 1);
		synchronized (SysctlDatabase.class) {
			if (database == null)
				database = getWritableDatabase();
		}
	}

	public static SQLiteDatabase getDatabase() {
		return database;
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		// The name key allows one stored value per setting.
		db.execSQL("CREATE TABLE sysctl_values (name TEXT PRIMARY KEY, value TEXT)");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}
}
