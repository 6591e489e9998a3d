package ccc71.utils.android;

/**
 * Life of a BackgroundTask: it runs once.
 */
public enum Status {
	PENDING, RUNNING, FINISHED
}
