/*
 * Pairs a task with the data that its ResultHandler message carries.
 */
package ccc71.utils.android;

final class TaskResult {
	final BackgroundTask task;
	final Object data;

	TaskResult(BackgroundTask task, Object data) {
		this.task = task;
		this.data = data;
	}
}
