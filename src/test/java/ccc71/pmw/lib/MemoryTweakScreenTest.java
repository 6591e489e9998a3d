/*
 * Opens pmw_memory_tweak without root, enters a minfree list and applies it. The applied value
 * must be saved in the tweak settings, and the result text must hold the shell's error from
 * writing the value to the lowmemorykiller minfree parameter.
 */
package ccc71.pmw.lib;

import static ccc71.pmw.lib.ProcessScreenTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import ccc71.pmw.core.ShellCommand;

@RunWith(RobolectricTestRunner.class)
public class MemoryTweakScreenTest {

	@Test
	public void applyingAValueWritesMinfreeAndRecordsIt() throws Exception {
		ShellCommand.rootAvailable = false;
		pmw_memory_tweak screen = Robolectric.buildActivity(pmw_memory_tweak.class, new Intent()).setup().get();
		// Without root the current value shows autokill_unsupported instead of a minfree list.
		assertEquals(screen.getString(R.string.autokill_unsupported), ((TextView) screen.findViewById(R.id.currentMinfree)).getText().toString());

		String value = "1536,2048,4096,6144,8192,10240";
		((EditText) screen.findViewById(R.id.minfreeValue)).setText(value);
		screen.findViewById(R.id.applyButton).performClick();
		TextView result = (TextView) screen.findViewById(R.id.applyResult);
		// The apply runs asynchronously, so this waits for both the result text and the stored
		// appliedMinfree.
		waitFor(() -> result.length() > 0 && value.equals(pmw_settings.loadTweakSettings(screen).appliedMinfree));
		assertEquals(value, pmw_settings.loadTweakSettings(screen).appliedMinfree);
		// the shell's error on writing the value (chmod's errors name the path too)
		boolean written = false;
		for (String line : result.getText().toString().split("\n"))
			written |= line.contains("/sys/module/lowmemorykiller/parameters/minfree") && !line.startsWith("chmod");
		assertTrue(result.getText().toString(), written);
	}
}
