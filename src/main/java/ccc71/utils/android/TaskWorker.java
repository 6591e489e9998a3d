package ccc71.utils.android;

import android.os.Process;

/**
 * Runs the task's doInBackground on the executor thread, at the thread priority given as workArgs.
 */
final class TaskWorker extends WorkerCallable {
	final BackgroundTask task;
	private final int workArgs;

	TaskWorker(BackgroundTask task, int workArgs) {
		this.task = task;
		this.workArgs = workArgs;
	}

	@Override
	public final Object call() {
		task.taskInvoked.set(true);
		Process.setThreadPriority(workArgs);
		return task.postResult(task.doInBackground(params));
	}
}
