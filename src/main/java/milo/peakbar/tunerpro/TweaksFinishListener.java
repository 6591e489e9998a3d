/*
 * Dialog click handler that finishes the activity passed at construction, whichever dialog button
 * was pressed.
 */
package milo.peakbar.tunerpro;

import android.app.Activity;
import android.content.DialogInterface;

final class TweaksFinishListener implements DialogInterface.OnClickListener {

	final pmw_tweaks tweaks;
	private final Activity activity;

	TweaksFinishListener(pmw_tweaks tweaks, Activity activity) {
		this.tweaks = tweaks;
		this.activity = activity;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		// The which argument is not checked, so every button closes the activity.
		this.activity.finish();
	}
}
