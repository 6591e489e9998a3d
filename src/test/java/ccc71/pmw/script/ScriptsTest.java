/*
 * Builds scripts from the app's script classes under Robolectric. A sysctl script is built from
 * rows inserted into the sysctl database and compared line by line. A cache cleaner script is
 * installed and removed through a main-looper Handler, which records the what code of each
 * reported result.
 */
package ccc71.pmw.script;

import static org.junit.Assert.assertEquals;

import android.content.ContentValues;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;

import ccc71.pmw.core.ShellCommand;
import ccc71.pmw.core.db.SysctlDatabase;
import ccc71.pmw.lib.ProcessScreenTest;

@RunWith(RobolectricTestRunner.class)
public class ScriptsTest {

	@Test
	public void sysctlScriptHasOneLinePerDatabaseRow() {
		Context context = RuntimeEnvironment.getApplication();
		// Constructed before getDatabase() is called; only the static accessor is used afterwards.
		new SysctlDatabase(context);
		String[][] rows = { { "vm.swappiness", "20" }, { "kernel.sched_domain", "1 2" } };
		for (String[] row : rows) {
			ContentValues values = new ContentValues();
			values.put("name", row[0]);
			values.put("value", row[1]);
			SysctlDatabase.getDatabase().insert("sysctl_values", null, values);
		}
		String sysctl = ShellCommand.getCommandPath(context, "sysctl");
		// The first line is the shell header, then one "sysctl -w" per row in insert order. A
		// value with a space is single-quoted: "1 2" becomes '1 2'.
		assertEquals("#!/system/bin/sh\n" + sysctl + " -w vm.swappiness=20\n" + sysctl + " -w kernel.sched_domain='1 2'\n",
				new SysctlScript(context).getScript());
	}

	@Test
	public void installAndRemoveReportWhetherTheScriptIsInPlace() throws Exception {
		final ArrayList<Integer> results = new ArrayList<Integer>();
		Handler handler = new Handler(Looper.getMainLooper()) {
			@Override
			public void handleMessage(Message message) {
				// Only message.what is kept, in arrival order, as the result of each call.
				results.add(message.what);
			}
		};
		CacheCleanerScript script = new CacheCleanerScript(RuntimeEnvironment.getApplication());
		// this machine has no /system/etc/init.d: the script can't be installed, and is not there after removal
		script.install(handler);
		// Install reports asynchronously, so remove waits until install's result has arrived.
		ProcessScreenTest.waitFor(() -> results.size() == 1);
		script.remove(handler);
		ProcessScreenTest.waitFor(() -> results.size() == 2);
		assertEquals("[1, 0]", results.toString());
	}
}
