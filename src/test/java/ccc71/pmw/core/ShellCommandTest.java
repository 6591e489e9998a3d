/*
 * Robolectric tests for ShellCommand: output reaching the caller's handler, a TextView and, for a
 * Button, a toast; and tool names resolving to paths.
 */
package ccc71.pmw.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.widget.Button;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class ShellCommandTest {

	@Test
	public void outputReachesCallerHandlerAndView() {
		Context context = RuntimeEnvironment.getApplication();
		final ArrayList<Message> messages = new ArrayList<Message>();
		Handler handler = new Handler(Looper.getMainLooper()) {
			@Override
			public void handleMessage(Message message) {
				// Copied because the looper recycles the message after dispatch.
				messages.add(Message.obtain(message));
			}
		};
		TextView output = new TextView(context);
		// a script of several lines; errors are part of the output
		ShellCommand command = new ShellCommand("echo one\necho two >&2", handler, false, output, true);
		// Read right after construction, so the constructor is expected to have run the command
		// already, with the stderr line following the stdout line.
		assertEquals(Arrays.asList("one", "two"), command.getOutput());
		// Runs the posted main-thread work so that the handler and view updates happen before the
		// checks.
		shadowOf(Looper.getMainLooper()).idle();
		// The handler receives the lines under resultKey in the data of the first message.
		assertEquals(Arrays.asList("one", "two"), messages.get(0).getData().getStringArrayList(ShellCommand.resultKey));
		assertEquals("one\ntwo", output.getText().toString());

		// a button keeps its label: the output shows in a toast
		Button button = new Button(context);
		button.setText("Clear");
		new ShellCommand("echo done", null, false, button, true);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("Clear", button.getText().toString());
		assertEquals("done", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void commandPathIsFoundOnThePathOrLeftBare() {
		Context context = RuntimeEnvironment.getApplication();
		String sh = ShellCommand.getCommandPath(context, "sh");
		// If the check fails, the message shows the resolved path.
		assertTrue(sh, sh.endsWith("/sh") && new java.io.File(sh).isFile());
		// A name that cannot be resolved comes back unchanged.
		assertEquals("no-such-tool", ShellCommand.getCommandPath(context, "no-such-tool"));
	}
}
