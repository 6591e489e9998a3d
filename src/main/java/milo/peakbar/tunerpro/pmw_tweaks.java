/*
 * Activity that, after the licence check, routes each button click to installing or removing one
 * of four boot scripts, or to a background zipalign run. Script installs and removals report
 * through resultHandler, whose what code of 0 or 1 sets the result text.
 */
package milo.peakbar.tunerpro;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import ccc71.pmw.lib.pmw_settings;
import ccc71.pmw.script.AppBoosterScript;
import ccc71.pmw.script.AutoKillScript;
import ccc71.pmw.script.CacheCleanerScript;
import ccc71.pmw.script.SysctlScript;
import ccc71.utils.android.BackgroundTask;
import milo.peakbar.tunerpro.license.LicenseChecker;

/**
 * Boot scripts, installed in and removed from init.d; for licensed copies only.
 */
public final class pmw_tweaks extends Activity implements View.OnClickListener {
	/**
	 * These ids are wired to onClick, so a new button needs both an entry here and a branch there.
	 */
	private static final int[] buttons = { R.id.installBooster, R.id.removeBooster, R.id.installCleaner, R.id.removeCleaner, R.id.installSysctl, R.id.removeSysctl, R.id.installAutoKill, R.id.removeAutoKill, R.id.zipalignNow };

	// 0: done, 1: failed
	private final Handler resultHandler = new Handler() {
		// Created on the activity's thread, so results posted from background tasks update the
		// text there.
		@Override
		public void handleMessage(Message message) {
			((TextView) findViewById(R.id.scriptResult)).setText(message.what == 0 ? R.string.script_done : R.string.script_failed);
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (!LicenseChecker.checkLicense(this)) {
			new AlertDialog.Builder(this).setMessage(R.string.license_refused).setCancelable(false)
					.setPositiveButton(android.R.string.ok, new TweaksFinishListener(this, this)).show();
			// The return keeps an unlicensed copy from setting the layout and wiring the buttons.
			return;
		}
		setContentView(R.layout.pmw_tweaks);
		for (int id : buttons)
			findViewById(id).setOnClickListener(this);
	}

	@Override
	public void onClick(View view) {
		int id = view.getId();
		// Each click builds a new script object; AutoKill alone takes the context and the saved
		// minfree list at install time.
		if (id == R.id.installBooster)
			new AppBoosterScript(this).install(resultHandler);
		else if (id == R.id.removeBooster)
			new AppBoosterScript(this).remove(resultHandler);
		else if (id == R.id.installCleaner)
			new CacheCleanerScript(this).install(resultHandler);
		else if (id == R.id.removeCleaner)
			new CacheCleanerScript(this).remove(resultHandler);
		else if (id == R.id.installSysctl)
			new SysctlScript(this).install(resultHandler);
		else if (id == R.id.removeSysctl)
			new SysctlScript(this).remove(resultHandler);
		else if (id == R.id.installAutoKill)
			new AutoKillScript().install(this, pmw_settings.loadTweakSettings(this).appliedMinfree, resultHandler);
		else if (id == R.id.removeAutoKill)
			new AutoKillScript().remove(resultHandler);
		else if (id == R.id.zipalignNow) {
			new BackgroundTask() {
				@Override
				protected Object doInBackground(Object... params) {
					// There is no result handler here, so the zipalign run reports nothing to the
					// screen.
					new AppBoosterScript(pmw_tweaks.this).zipalignApks();
					return null;
				}
			}.execute();
		}
	}
}
