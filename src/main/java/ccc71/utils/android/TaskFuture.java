/*
 * Wraps the task's worker. done runs on any completion, including a cancel, and hands the outcome
 * to postResultIfNotInvoked, with null when the task was cancelled. A failure inside the worker is
 * rethrown wrapping its cause, and an interrupt is dropped.
 */
package ccc71.utils.android;

import java.util.concurrent.CancellationException;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.FutureTask;

/**
 * Posts the result when the worker never ran, as after a cancel before start.
 */
final class TaskFuture extends FutureTask<Object> {
	final BackgroundTask task;

	TaskFuture(BackgroundTask task, WorkerCallable worker) {
		super(worker);
		this.task = task;
	}

	@Override
	protected final void done() {
		try {
			task.postResultIfNotInvoked(get());
		} catch (InterruptedException e) {
		} catch (ExecutionException e) {
			throw new RuntimeException("An error occured while executing doInBackground()", e.getCause());
		} catch (CancellationException e) {
			task.postResultIfNotInvoked(null);
		}
	}
}
