/*
 * Starts pmw_main in Robolectric. It checks that the asynchronous root check relabels the root
 * button to match ShellCommand.rootAvailable, that the full-version and extra buttons are hidden,
 * and that MainHandler relabels the button again when the flag flips. The second test clicks each
 * launcher button in turn and matches the activity it started, in click order, to the expected
 * screen class and kernel flag.
 */
package ccc71.pmw.lib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Message;
import android.view.View;
import android.widget.Button;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import ccc71.pmw.core.ShellCommand;
import ccc71.pmw.script.SettingsFlags;
import milo.peakbar.tunerpro.pmw_terminal;
import milo.peakbar.tunerpro.pmw_tweaks;

@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {

	@Test
	public void rootCheckSetsTheButtonsAndTheRefusedLicenceHidesFullVersion() throws Exception {
		pmw_main main = Robolectric.buildActivity(pmw_main.class).setup().get();
		Button root = (Button) main.findViewById(R.id.rootModeButton);
		String checking = main.getString(R.string.root_check);
		// The root check finishes asynchronously, so this polls until the button no longer reads
		// root_check.
		ProcessScreenTest.waitFor(() -> !root.getText().toString().equals(checking));
		assertEquals(main.getString(ShellCommand.rootAvailable ? R.string.root_mode : R.string.no_root_mode), root.getText().toString());
		assertFalse(SettingsFlags.isFullVersion());
		assertEquals(View.GONE, main.findViewById(R.id.fullVersionButton).getVisibility());
		// this machine has no init.d for the boot scripts
		assertEquals(View.GONE, main.findViewById(R.id.extraButton).getVisibility());

		// The flag is flipped and an empty Message is handed straight to MainHandler, which
		// relabels the button from the new value; finally puts the flag back for later tests.
		boolean rootAvailable = ShellCommand.rootAvailable;
		try {
			ShellCommand.rootAvailable = !rootAvailable;
			new MainHandler(main).handleMessage(new Message());
			assertEquals(main.getString(rootAvailable ? R.string.no_root_mode : R.string.root_mode), root.getText().toString());
		} finally {
			ShellCommand.rootAvailable = rootAvailable;
		}
	}

	@Test
	public void everyScreenOpensFromTheMainScreen() {
		pmw_main main = Robolectric.buildActivity(pmw_main.class).setup().get();
		// These arrays are paired by index. Both log buttons open pmw_logcat and differ only in
		// EXTRA_KERNEL, which must be true for kernelLogButton alone.
		int[] buttons = { R.id.logButton, R.id.kernelLogButton, R.id.memoryButton, R.id.memoryTweakButton, R.id.monitorButton, R.id.tweaksButton, R.id.terminalButton };
		Class<?>[] screens = { pmw_logcat.class, pmw_logcat.class, pmw_memory.class, pmw_memory_tweak.class, pmw_monitor.class, pmw_tweaks.class, pmw_terminal.class };
		for (int i = 0; i < buttons.length; i++) {
			main.findViewById(buttons[i]).performClick();
			// Each call takes the oldest started intent still pending, so every click is matched
			// to its own intent.
			Intent started = shadowOf(main).getNextStartedActivity();
			assertEquals(screens[i].getName(), started.getComponent().getClassName());
			assertEquals(buttons[i] == R.id.kernelLogButton, started.getBooleanExtra(pmw_logcat.EXTRA_KERNEL, false));
		}
	}
}
