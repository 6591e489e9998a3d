/*
 * Refreshes the monitor screen's data once on a separate thread, scheduling no further refresh.
 */
package ccc71.pmw.lib;

final class MonitorCheckThread extends Thread {
    final pmw_monitor activity;

    MonitorCheckThread(pmw_monitor _monitor) {
        this.activity = _monitor;
    }

    @Override
    public final void run() {
        super.run();
        pmw_monitor.refreshData();
    }
}
