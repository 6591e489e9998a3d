/*
 * Activity that checks the licence first and then wires the run button. Each click runs the
 * command text in a BackgroundTask and passes the output view to ShellCommand for display.
 */
package milo.peakbar.tunerpro;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import ccc71.pmw.core.ShellCommand;
import ccc71.utils.android.BackgroundTask;
import milo.peakbar.tunerpro.license.LicenseChecker;

/**
 * Runs the typed command, as root where root is available, and shows its output; for licensed
 * copies only.
 */
public final class pmw_terminal extends Activity implements View.OnClickListener {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (!LicenseChecker.checkLicense(this)) {
			new AlertDialog.Builder(this).setMessage(R.string.license_refused).setCancelable(false)
					.setPositiveButton(android.R.string.ok, new TerminalFinishListener(this, this)).show();
			// Stops before the layout is set, so an unlicensed copy shows only the dialog.
			return;
		}
		setContentView(R.layout.pmw_terminal);
		findViewById(R.id.runButton).setOnClickListener(this);
	}

	@Override
	public void onClick(View view) {
		// The command and the view are read on the UI thread and captured for the worker.
		final String command = ((EditText) findViewById(R.id.terminalCommand)).getText().toString();
		final View output = findViewById(R.id.terminalOutput);
		new BackgroundTask() {
			@Override
			protected Object doInBackground(Object... params) {
				new ShellCommand(command, null, true, output, true);
				return null;
			}
		}.execute();
	}
}
