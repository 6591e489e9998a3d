/*
 * Looks up the pid given in the intent in a fresh process list and closes at once when no process
 * has it; otherwise it shows the process's icon, label, name and memory and wires the buttons.
 * Stopping runs the kill on a background task and hands a ProcessStatus with the package and
 * either the success flag or the error text to statusHandler as message 0. The log button reopens
 * pmw_logcat with the same pid extra.
 */
package ccc71.pmw.lib;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import ccc71.pmw.script.ProcessStatus;
import ccc71.pmw.system.ProcessInfo;
import ccc71.pmw.system.ProcessList;
import ccc71.utils.FormatUtil;
import ccc71.utils.android.BackgroundTask;

/**
 * One process, opened for its pid: launch its app, open its settings, stop it, or read its log.
 */
public final class pmw_process extends Activity {
	static final String EXTRA_PID = "pid";
	static PackageManager packageManager = null;

	ProcessInfo process;
	Button stopButton;
	private ProcessList processList;
	private final ProcessStatusHandler statusHandler = new ProcessStatusHandler(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		processList = new ProcessList(this);
		processList.refresh(true, true);
		process = processList.find(getIntent().getIntExtra(EXTRA_PID, -1));
		if (process == null) {
			// The return is needed because finish only schedules the close, and no layout is set,
			// so the findViewById calls below would fail.
			finish();
			return;
		}
		setContentView(R.layout.pmw_process);
		((ImageView) findViewById(R.id.processIcon)).setImageDrawable(process.icon);
		((TextView) findViewById(R.id.processLabel)).setText(process.label);
		((TextView) findViewById(R.id.processName)).setText(process.processName);
		((TextView) findViewById(R.id.processMemory)).setText(FormatUtil.formatSizeTwoDecimals(process.memoryUsage));
		findViewById(R.id.launchButton).setOnClickListener(new LaunchAppListener(this));
		findViewById(R.id.settingsButton).setOnClickListener(new OpenSettingsListener(this));
		findViewById(R.id.logButton).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// pmw_logcat reads this same key; with a known pid it filters the log to this
				// process and treats the screen as view only.
				startActivity(new Intent(pmw_process.this, pmw_logcat.class).putExtra(EXTRA_PID, process.pid));
			}
		});
		stopButton = (Button) findViewById(R.id.stopButton);
		stopButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				new BackgroundTask() {
					@Override
					protected Object doInBackground(Object... params) {
						ProcessStatus status = new ProcessStatus();
						status.packageName = process.packageName;
						try {
							// An exception from kill is kept as text in status.error so the
							// handler still gets a message; success is set only after kill
							// returns.
							processList.kill(process);
							status.success = true;
						} catch (Exception e) {
							status.error = e.toString();
						}
						statusHandler.obtainMessage(0, status).sendToTarget();
						return null;
					}
				}.execute();
			}
		});
	}

	/**
	 * Opens the system's details screen of the package.
	 */
	static void openAppSettings(Context context, String packageName) {
		// The package: URI names which app's details screen to open.
		context.startActivity(new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.parse("package:" + packageName)));
	}
}
