/*
 * Shows CPU figures from one sampler shared by every instance; onResume sets refreshing and starts
 * a check thread and a delayed refresh thread, and MonitorRefreshRunnable only starts the next
 * refresh while refreshing is still true, so onPause ends the chain.
 */
package ccc71.pmw.lib;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.widget.TextView;

import ccc71.pmw.system.CpuSampler;

/**
 * The CPU figures that the widgets show, from /proc/stat and /proc/loadavg, refreshed every
 * second while the screen is shown.
 */
public final class pmw_monitor extends Activity {
	private static final CpuSampler sampler = new CpuSampler();

	final Handler handler = new Handler();
	volatile boolean refreshing = false;

	static void refreshData() {
		// Passing true makes the sampler also read the load, which showData prints.
		sampler.sample(true);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.pmw_monitor);
	}

	@Override
	protected void onResume() {
		super.onResume();
		refreshing = true;
		new MonitorCheckThread(this).start();
		new DelayedMonitorThread(this, handler, true).start();
	}

	@Override
	protected void onPause() {
		super.onPause();
		refreshing = false;
	}

	final void showData() {
		// The sampler's order is user, nice, system, idle, iowait, irq, softirq, so idle (index 3)
		// is passed after the other six.
		int[] percents = sampler.percents;
		((TextView) findViewById(R.id.monitorText)).setText(getString(R.string.monitor_figures, percents[0], percents[1], percents[2], percents[4], percents[5], percents[6], percents[3], sampler.load));
	}
}
