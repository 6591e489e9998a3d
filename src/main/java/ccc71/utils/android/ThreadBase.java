package ccc71.utils.android;

/**
 * Base of the app's worker threads: named after their class, so logs and dumps tell them apart.
 */
public abstract class ThreadBase extends Thread {

	protected ThreadBase() {
		setName(getClass().getSimpleName());
	}
}
