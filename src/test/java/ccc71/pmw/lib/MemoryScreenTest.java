/*
 * Checks pmw_memory against two sources: ActivityManager memory info set on the shadow, and the
 * real /proc/meminfo of the machine running the test, compared within a 1% slack. It also checks
 * that a pause and resume leave no stale refresh thread. With refreshes stopped, it drives
 * MemoryHandler by hand with built result messages, covering both a full six-line result and a
 * short one that reports a read failure.
 */
package ccc71.pmw.lib;

import static ccc71.pmw.lib.ProcessScreenTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.widget.TextView;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivityManager;

import ccc71.pmw.core.ShellCommand;

@RunWith(RobolectricTestRunner.class)
public class MemoryScreenTest {

	@Test
	public void showsThisMachinesMemoryAndTheBreakdown() throws Exception {
		// Root is turned off here and not restored in this class.
		ShellCommand.rootAvailable = false;
		ShadowActivityManager manager = shadowOf((ActivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.ACTIVITY_SERVICE));
		ActivityManager.MemoryInfo android = new ActivityManager.MemoryInfo();
		// Total 2 GiB and available 512 MiB, so the used bar reads 1.50GB and the free bar
		// 512.00MB.
		android.totalMem = 2L << 30;
		android.availMem = 512L << 20;
		manager.setMemoryInfo(android);
		// a running process (this one) of a user package
		int pid = (int) ProcessHandle.current().pid();
		manager.setProcesses(Collections.singletonList(new ActivityManager.RunningAppProcessInfo("com.example.notes", pid, new String[] { "com.example.notes" })));

		ActivityController<pmw_memory> controller = Robolectric.buildActivity(pmw_memory.class, new Intent()).setup();
		pmw_memory screen = controller.get();
		waitFor(() -> text(screen, R.id.remainingValue).length() > 0 && screen.findViewById(pid) != null);
		Map<String, Long> meminfo = new HashMap<String, Long>();
		for (String line : Files.readAllLines(Paths.get("/proc/meminfo"))) {
			// A line such as "MemTotal:  2048 kB" splits into name, number and unit, and the
			// number is in kB.
			String[] parts = line.split("[: ]+");
			meminfo.put(parts[0], Long.parseLong(parts[1]));
		}
		long total = meminfo.get("MemTotal"), free = meminfo.get("MemFree");
		// The screen and this test read /proc at different moments, so values may drift by up to
		// 1% of total memory.
		long slack = total / 100;
		assertEquals("1.50GB", screen.usedBarView.getText().toString());
		assertEquals("512.00MB", screen.freeBarView.getText().toString());
		assertEquals(total - free, kB(screen.ramUsedBarView.getText()), slack);
		assertEquals(free, kB(screen.ramFreeBarView.getText()), slack);
		assertEquals(free, screen.freeSlice.value, slack);
		assertEquals(meminfo.get("Cached"), kB(text(screen, R.id.lightRedValue)), slack);
		assertEquals(meminfo.get("SReclaimable") + meminfo.get("SUnreclaim"), kB(text(screen, R.id.blueValue)), slack);
		// the process is listed, and drawing the list kills nothing
		assertNotNull(screen.findViewById(pid));
		// Nothing was passed to killBackgroundProcesses, which would have recorded a package.
		assertNull(manager.getBackgroundPackage());

		// a pause and a quick resume leave one refresh thread
		Thread first = screen.refreshThread;
		// The old thread must end within 10 seconds of the pause; resume starts a new one in
		// refreshThread.
		controller.pause().resume();
		first.join(10000);
		assertFalse(first.isAlive());
		Thread second = screen.refreshThread;
		// The second thread is stopped too, so no refresh changes the views while the handler is
		// driven by hand below.
		controller.pause();
		second.join(10000);
		// other is the used memory less cached, buffers and slab
		screen.ramInfo.totalMemory = 102400;
		screen.ramInfo.freeMemory = 40960;
		MemoryHandler handler = new MemoryHandler(screen);
		// Each value is kB shown as MB with two decimals: 1024 kB becomes "1.00MB". Blue adds the
		// two slab lines, 5120 + 1024 = 6144 kB, giving "6.00MB".
		handler.handleMessage(lines(handler, "1024 kB", "2048 kB", "3072 kB", "4096 kB", "5120 kB", "1024 kB"));
		int[] ids = { R.id.lightRedValue, R.id.redValue, R.id.lightGreenValue, R.id.greenValue, R.id.blueValue, R.id.remainingValue };
		String[] shown = { "1.00MB", "2.00MB", "3.00MB", "4.00MB", "6.00MB", "50.00MB" };
		for (int i = 0; i < ids.length; i++)
			assertEquals(shown[i], text(screen, ids[i]));

		// With only four lines, the first label shows memory_read_failed and the sixth is blanked.
		handler.handleMessage(lines(handler, "1024 kB", "2048 kB", "3072 kB", "4096 kB"));
		assertEquals(screen.getString(R.string.memory_read_failed), text(screen, R.id.firstLabel));
		assertEquals("", text(screen, R.id.sixthLabel));
	}

	private static Message lines(MemoryHandler handler, String... lines) {
		Message message = handler.obtainMessage();
		Bundle data = new Bundle();
		// Shaped like a shell result: the lines under ShellCommand.resultKey in the message's data
		// bundle.
		data.putStringArrayList(ShellCommand.resultKey, new ArrayList<String>(Arrays.asList(lines)));
		message.setData(data);
		return message;
	}

	private static String text(pmw_memory screen, int id) {
		return ((TextView) screen.findViewById(id)).getText().toString();
	}

	// "1.50GB" or "12.00MB" in kB
	private static long kB(CharSequence size) {
		String s = size.toString();
		// Drops the two-letter unit and scales to kB: "1.50GB" gives 1.5 × 1048576 = 1572864,
		// "12.00MB" gives 12 × 1024 = 12288.
		return (long) (Double.parseDouble(s.substring(0, s.length() - 2)) * (s.endsWith("GB") ? 1048576 : 1024));
	}
}
