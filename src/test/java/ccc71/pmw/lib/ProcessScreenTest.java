/*
 * Opens pmw_process for a second process of an installed package. It checks that launch starts the
 * package's launcher activity and that stop asks ActivityManager to kill the package. Stop shows
 * retry while the process is still listed, and shows done and finishes once the list is empty. It
 * also holds waitFor, the polling helper the other screen tests share.
 */
package ccc71.pmw.lib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;
import android.widget.Button;
import android.widget.TextView;

import java.util.Collections;
import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivityManager;
import org.robolectric.shadows.ShadowPackageManager;

import ccc71.pmw.core.ShellCommand;

@RunWith(RobolectricTestRunner.class)
public class ProcessScreenTest {
	private static final String PKG = "com.example.notes";

	@Test
	public void launchesAndStopsTheProcessOfAnInstalledPackage() throws Exception {
		ShellCommand.rootAvailable = false;
		Application app = RuntimeEnvironment.getApplication();
		ComponentName main = new ComponentName(PKG, PKG + ".Main");
		ShadowPackageManager packages = shadowOf(app.getPackageManager());
		// The activity is given a MAIN/LAUNCHER filter, so resolving the package's launch intent
		// finds it.
		packages.addActivityIfNotPresent(main);
		IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
		launcher.addCategory(Intent.CATEGORY_LAUNCHER);
		packages.addIntentFilterForActivity(main, launcher);
		ShadowActivityManager manager = shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE));
		// a second process of the package: its name is not the package's
		manager.setProcesses(Collections.singletonList(new ActivityManager.RunningAppProcessInfo(PKG + ":sync", 4242, new String[] { PKG })));

		pmw_process screen = Robolectric.buildActivity(pmw_process.class, new Intent(app, pmw_process.class).putExtra("pid", 4242)).setup().get();
		// The screen shows the process name "com.example.notes:sync", not the package name.
		assertEquals(PKG + ":sync", ((TextView) screen.findViewById(R.id.processName)).getText().toString());

		screen.findViewById(R.id.launchButton).performClick();
		Intent started = shadowOf(screen).getNextStartedActivity();
		// A missing intent is compared as null, so the failure shows the expected component.
		assertEquals(main, started == null ? null : started.getComponent());

		Button stop = screen.stopButton;
		String retry = app.getString(R.string.action_retry);
		// The process is still listed after the kill, so stop ends in the retry state and the
		// screen stays open.
		stop.performClick();
		waitFor(() -> retry.equals(stop.getText().toString()));
		assertEquals(PKG, manager.getBackgroundPackage());
		assertEquals(retry, stop.getText().toString());
		assertTrue(!screen.isFinishing());

		// With no processes listed, the next stop succeeds: the button reads done and the activity
		// finishes.
		manager.setProcesses(Collections.<ActivityManager.RunningAppProcessInfo>emptyList());
		stop.performClick();
		waitFor(screen::isFinishing);
		assertTrue(screen.isFinishing());
		assertEquals(app.getString(R.string.action_done), stop.getText().toString());
	}

	public static void waitFor(BooleanSupplier done) throws InterruptedException {
		// Polls every 50 ms for up to 15 seconds, idling the main looper each time so work posted
		// by background threads runs. It returns on timeout without failing, so callers assert
		// afterwards.
		for (long end = System.currentTimeMillis() + 15000; !done.getAsBoolean() && System.currentTimeMillis() < end;) {
			Thread.sleep(50);
			shadowOf(Looper.getMainLooper()).idle();
		}
	}
}
