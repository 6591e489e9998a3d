/*
 * Refreshes the monitor screen's data on this worker thread, then after one second posts a
 * MonitorRefreshRunnable carrying the repeat flag to the given handler.
 */
package ccc71.pmw.lib;

import android.os.Handler;

final class DelayedMonitorThread extends Thread {
	private final Handler handler;
    private final boolean repeat;
    final pmw_monitor activity;

    DelayedMonitorThread(pmw_monitor _monitor, Handler _handler, boolean _repeat) {
        this.activity = _monitor;
        this.handler = _handler;
        this.repeat = _repeat;
    }

    @Override
    public final void run() {
        super.run();
        pmw_monitor.refreshData();
        this.handler.postDelayed(new MonitorRefreshRunnable(this, this.repeat), 1000L);
    }
}
