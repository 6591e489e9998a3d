package ccc71.pmw.lib;

/**
 * Shows the figures that the thread refreshed and, with repeat set and the screen still shown,
 * starts the next refresh.
 */
final class MonitorRefreshRunnable implements Runnable {
	final DelayedMonitorThread thread;
	private final boolean repeat;

	MonitorRefreshRunnable(DelayedMonitorThread _thread, boolean _repeat) {
		thread = _thread;
		repeat = _repeat;
	}

	@Override
	public final void run() {
		pmw_monitor monitor = thread.activity;
		if (monitor.isFinishing())
			return;
		monitor.showData();
		if (repeat && monitor.refreshing)
			new DelayedMonitorThread(monitor, monitor.handler, true).start();
	}
}
