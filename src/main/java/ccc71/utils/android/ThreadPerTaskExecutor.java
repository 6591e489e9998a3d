/*
 * Starts a fresh thread for each runnable, with no queue or limit.
 */
package ccc71.utils.android;

import java.util.concurrent.Executor;

final class ThreadPerTaskExecutor implements Executor {

	@Override
	public final void execute(Runnable runnable) {
		new Thread(runnable).start();
	}
}
