/*
 * Drives the log screen in Robolectric against buffer files named by the environment. Each test
 * writes lines into a buffer, starts pmw_logcat through start(), and polls the static logView
 * until the reader thread has filled it. It then checks the shown text, the levels and messages
 * lists, and what clear and save do to the view, the buffer file and the saved log. Root is forced
 * off before each test and restored after. stop() must end one screen and its reader before the
 * next starts, because every screen shares the one static logView.
 */
package ccc71.pmw.lib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import ccc71.pmw.core.ShellCommand;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.StandardOpenOption;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class LogScreenTest {
	/**
	 * Built in the static initializer: if LOGCAT_BUFFER is unset, new File(null) throws a
	 * NullPointerException and the class fails to load.
	 */
	private static final File LOGCAT = new File(System.getenv("LOGCAT_BUFFER"));
	private static final File DMESG = new File(System.getenv("DMESG_BUFFER"));
	/**
	 * Read when JUnit creates the instance for a test, which is before noRoot() overwrites it, so
	 * stopScreen() can put the real value back.
	 */
	private final boolean root = ShellCommand.rootAvailable;
	private ActivityController<pmw_logcat> controller;

	@Before
	public void noRoot() {
		ShellCommand.rootAvailable = false;
	}

	@After
	public void stopScreen() throws Exception {
		// The screen is stopped while root is still off, and only then is the flag restored.
		stop();
		ShellCommand.rootAvailable = root;
	}

	@Test
	public void showsClearsAndSavesSystemLog() throws Exception {
		// Three entries with levels V, W and E, so the expected levels below are 0, 3 and 4.
		write(LOGCAT, "12-16 19:45:42.123 V/Tag(  123): verbose", "12-16 19:45:42.200 W/Tag(  123): warning",
				"12-16 19:45:43.000 E/Other( 4567): error");
		pmw_logcat screen = start(new Intent());
		await(() -> pmw_logcat.logView.getChildCount() == 3);
		assertEquals(Arrays.asList(0, 3, 4), screen.levels);
		// The stored message drops the "W/" level prefix, while the row shown at index 2 keeps its
		// "E/".
		assertEquals("12-16 19:45:42.200 Tag(  123): warning", screen.messages.get(1));
		assertEquals("12-16 19:45:43.000 E/Other( 4567): error", text(2));

		// Clear truncates the buffer file to zero bytes and empties the view.
		screen.findViewById(R.id.clearButton).performClick();
		assertEquals(0, LOGCAT.length());
		assertEquals(0, pmw_logcat.logView.getChildCount());

		// what is saved after a clear is only what the screen shows since
		Files.write(LOGCAT.toPath(), "12-16 19:46:00.000 I/Tag(  123): after\n".getBytes(), StandardOpenOption.APPEND);
		await(() -> pmw_logcat.logView.getChildCount() == 1);
		// The toast reads "<log_saved> <path>", and the path is taken from it after the label to
		// read the file back.
		screen.findViewById(R.id.saveButton).performClick();
		await(() -> ShadowToast.getTextOfLatestToast() != null);
		String label = screen.getString(R.string.log_saved) + " ", toast = ShadowToast.getTextOfLatestToast();
		assertTrue(toast, toast.startsWith(label + pmw_settings.getLogDirectory(screen) + "/"));
		// The saved file uses CRLF line ends: a header ending in "(logcat)", an '=' underline of
		// the same length, then each entry with its level letter moved to the front.
		String[] saved = new String(Files.readAllBytes(new File(toast.substring(label.length())).toPath()), StandardCharsets.UTF_8).split("\r\n");
		assertEquals(3, saved.length);
		assertTrue(saved[0].endsWith("(logcat)"));
		assertTrue(saved[1].matches("=+") && saved[1].length() == saved[0].length());
		assertEquals("I/12-16 19:46:00.000 Tag(  123): after", saved[2]);
	}

	@Test
	public void kernelAndProcessScreensReadOnlyTheirLines() throws Exception {
		// Kernel levels <6> and <2> show as V/ and E/, that is, levels 0 and 4.
		write(DMESG, "<6>[   12.345678] usb 1-1: new device", "<2>[   13.000001] mmc0: error");
		pmw_logcat screen = start(new Intent().putExtra(pmw_logcat.EXTRA_KERNEL, true));
		await(() -> pmw_logcat.logView.getChildCount() == 2);
		assertEquals("123456   12.345678 V/ usb 1-1: new device", text(0));
		assertEquals("123456   13.000001 E/ mmc0: error", text(1));
		assertEquals(Arrays.asList(0, 4), screen.levels);
		// The next screen would write into the same static logView, so this reader must end first.
		stop();

		// a process screen shows its pid's lines only, and its clear leaves the system log alone
		Context context = RuntimeEnvironment.getApplication();
		// Pid 23 is listed as a running process of this package, so the process screen opened for
		// pid 23 finds it.
		ActivityManager.RunningAppProcessInfo info = new ActivityManager.RunningAppProcessInfo(context.getPackageName(), 23, null);
		shadowOf((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE)).setProcesses(List.of(info));
		write(LOGCAT, "12-16 19:45:42.123 I/Tag(  123): other", "12-16 19:45:42.200 I/Tag(   23): mine");
		screen = start(new Intent().putExtra(pmw_process.EXTRA_PID, 23));
		// The check waits for at least one row and then asserts exactly one, so pid 123's line
		// must have been filtered out rather than just not read yet.
		await(() -> pmw_logcat.logView.getChildCount() > 0);
		assertEquals(1, pmw_logcat.logView.getChildCount());
		assertEquals("12-16 19:45:42.200 I/Tag(   23): mine", text(0));
		screen.findViewById(R.id.clearButton).performClick();
		assertEquals(0, pmw_logcat.logView.getChildCount());
		assertTrue(LOGCAT.length() > 0);
	}

	private pmw_logcat start(Intent intent) {
		// setup() runs create, start and resume; the controller is kept so stop() can pause it.
		controller = Robolectric.buildActivity(pmw_logcat.class, intent).setup();
		return controller.get();
	}

	// stops the screen and waits for its reader to end, so no logcat stand-in outlives the test
	private void stop() throws Exception {
		if (controller == null)
			return;
		controller.pause().stop();
		controller = null;
		// Joins every thread named LogReaderThread, waiting at most 10 seconds each.
		for (Thread thread : Thread.getAllStackTraces().keySet())
			if (thread.getName().equals("LogReaderThread"))
				thread.join(10000);
		// Runs whatever the reader posted to the main looper before it ended.
		shadowOf(Looper.getMainLooper()).idle();
	}

	private static void write(File buffer, String... lines) throws Exception {
		// Overwrites the buffer with the lines joined by "\n", plus a trailing "\n".
		Files.write(buffer.toPath(), (String.join("\n", lines) + "\n").getBytes());
	}

	private static String text(int index) {
		return ((TextView) pmw_logcat.logView.getChildAt(index)).getText().toString();
	}

	private static void await(BooleanSupplier done) throws Exception {
		// waitFor returns quietly on timeout, so the assertion is what turns a timeout into a
		// failure.
		ProcessScreenTest.waitFor(done);
		assertTrue("timed out", done.getAsBoolean());
	}
}
