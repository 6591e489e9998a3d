package ccc71.utils;

import java.io.File;

/**
 * Lists the folder again on the UI thread, directly, after the shell listing failed.
 */
final class LsFallbackRunnable implements Runnable {
	final LsThread thread;
	private final File dir;

	LsFallbackRunnable(LsThread thread, File dir) {
		this.thread = thread;
		this.dir = dir;
	}

	@Override
	public final void run() {
		thread.owner.navigateTo(dir);
	}
}
