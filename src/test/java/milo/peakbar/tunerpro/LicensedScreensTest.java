/*
 * For each of the two screens, builds the activity and expects a dialog to be showing while the
 * activity is still running. It then presses the dialog's positive button and expects the activity
 * to be finishing.
 */
package milo.peakbar.tunerpro;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class LicensedScreensTest {

	@Test
	public void refusedLicenceShowsDialogWhoseButtonFinishesTheScreen() {
		for (Class<? extends Activity> screen : new Class[] { pmw_tweaks.class, pmw_terminal.class }) {
			Activity activity = Robolectric.buildActivity(screen).setup().get();
			AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
			assertTrue(screen.getName(), dialog.isShowing() && !activity.isFinishing());
			dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
			// Runs anything the click posted to the main looper before isFinishing is checked.
			shadowOf(Looper.getMainLooper()).idle();
			assertTrue(screen.getName(), activity.isFinishing());
		}
	}
}
