package ccc71.pmw.lib;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import ccc71.pmw.core.ShellCommand;
import ccc71.pmw.script.SettingsFlags;
import ccc71.utils.android.BackgroundTask;
import milo.peakbar.tunerpro.pmw_terminal;
import milo.peakbar.tunerpro.pmw_tweaks;

/**
 * The launcher screen: the way to every other screen, and the root, extras and full version state.
 */
public final class pmw_main extends Activity implements View.OnClickListener {
	private static final int[] buttons = { R.id.logButton, R.id.kernelLogButton, R.id.memoryButton, R.id.memoryTweakButton, R.id.monitorButton, R.id.tweaksButton, R.id.terminalButton };
	private static final Class<?>[] screens = { pmw_logcat.class, pmw_logcat.class, pmw_memory.class, pmw_memory_tweak.class, pmw_monitor.class, pmw_tweaks.class, pmw_terminal.class };

	Dialog myDialog = null;
	private final MainHandler handler = new MainHandler(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.pmw_main);
		for (int id : buttons)
			findViewById(id).setOnClickListener(this);
		// root is available when su runs a command as uid 0; then the flags are checked and the
		// buttons are set
		new BackgroundTask() {
			@Override
			protected Object doInBackground(Object... params) {
				ShellCommand.rootAvailable = new ShellCommand("su -c id", null, false, null, false).getOutput().toString().contains("uid=0");
				new SettingsFlags(pmw_main.this);
				handler.sendEmptyMessage(0);
				return null;
			}
		}.execute();
	}

	@Override
	public void onClick(View view) {
		for (int i = 0; i < buttons.length; i++)
			if (buttons[i] == view.getId())
				startActivity(new Intent(this, screens[i]).putExtra(pmw_logcat.EXTRA_KERNEL, buttons[i] == R.id.kernelLogButton));
	}
}
