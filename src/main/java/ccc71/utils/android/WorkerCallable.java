/*
 * Callable whose params are set before the executor calls it.
 */
package ccc71.utils.android;

import java.util.concurrent.Callable;

abstract class WorkerCallable implements Callable<Object> {
	Object[] params;
}
