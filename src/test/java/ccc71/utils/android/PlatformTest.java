/*
 * Checks two platform helpers under Robolectric. The shared widget platform instance must be a
 * WidgetPlatformV16 whose data path is the app's data directory. A background task must do its
 * work off the test thread, deliver progress and its result on that thread, and refuse a second
 * run.
 */
package ccc71.utils.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;

import ccc71.pmw.lib.ProcessScreenTest;

@RunWith(RobolectricTestRunner.class)
public class PlatformTest {

	@Test
	public void platformIsTheOneOfTheHighestLevelReached() {
		Context context = RuntimeEnvironment.getApplication();
		WidgetPlatform platform = WidgetPlatform.getInstance();
		// The class name is the failure message, so a failed check shows which variant was chosen.
		assertTrue(platform.getClass().getName(), platform instanceof WidgetPlatformV16);
		assertEquals(context.getApplicationInfo().dataDir, platform.getDataPath(context));
	}

	@Test
	public void taskRunsOnceAndReportsOnTheMainThread() throws Exception {
		final ArrayList<String> events = new ArrayList<String>();
		// Each callback compares its own thread with this one and records the outcome as true or
		// false.
		final Thread main = Thread.currentThread();
		BackgroundTask task = new BackgroundTask() {
			@Override
			protected Object doInBackground(Object... params) {
				events.add("background " + (Thread.currentThread() != main) + " " + params[0]);
				publishProgress("half");
				return "result";
			}

			@Override
			protected void onProgressUpdate(Object... values) {
				events.add("progress " + (Thread.currentThread() == main) + " " + values[0]);
			}

			@Override
			protected void onPostExecute(Object result) {
				events.add("post " + (Thread.currentThread() == main) + " " + result);
			}
		};
		task.execute("param");
		// The events list is read only after the status reaches FINISHED, so all three callbacks
		// have run by then.
		ProcessScreenTest.waitFor(() -> task.status == Status.FINISHED);
		// The order in the expected string also checks that progress arrives before onPostExecute.
		assertEquals("[background true param, progress true half, post true result]", events.toString());
		try {
			// A second execute on the same object must throw IllegalStateException; if it returns
			// instead, fail ends the test.
			task.execute();
			fail("a task runs once");
		} catch (IllegalStateException e) {
		}
	}
}
