package ccc71.utils.android;

import android.os.Process;

/**
 * Runs the task's doInBackground on the executor thread, at the given thread priority.
 */
final class TaskWorker extends WorkerCallable {
	final BackgroundTask task;
	private final int threadPriority;

	TaskWorker(BackgroundTask task, int threadPriority) {
		this.task = task;
		this.threadPriority = threadPriority;
	}

	@Override
	public final Object call() {
		task.taskInvoked.set(true);
		Process.setThreadPriority(threadPriority);
		return task.postResult(task.doInBackground(params));
	}
}
