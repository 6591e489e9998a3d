package ccc71.pmw.lib;

import android.view.View;

import java.util.ArrayList;

/**
 * Saves what the log screen shows: copies of its message and level lists go to SaveLogTask.
 */
final class SaveLogAction implements View.OnClickListener {
	final pmw_logcat activity;

	SaveLogAction(pmw_logcat _logcat) {
		activity = _logcat;
	}

	@Override
	public final void onClick(View view) {
		new SaveLogTask(this, new ArrayList<String>(activity.messages), new ArrayList<Integer>(activity.levels)).execute();
	}
}
