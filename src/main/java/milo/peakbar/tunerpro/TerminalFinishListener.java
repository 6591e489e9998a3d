/*
 * Dialog button listener that finishes the stored activity on any click, whichever button index
 * arrives, and also keeps the terminal object it was built with.
 */
package milo.peakbar.tunerpro;

import android.app.Activity;
import android.content.DialogInterface;

final class TerminalFinishListener implements DialogInterface.OnClickListener {

	final pmw_terminal terminal;
	private final Activity activity;

	TerminalFinishListener(pmw_terminal terminal, Activity activity) {
		this.terminal = terminal;
		this.activity = activity;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		this.activity.finish();
	}
}
