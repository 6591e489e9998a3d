/*
 * Names each new thread with the prefix and a counter starting at 1, as in "BackgroundTask #1" and
 * "#2"; the atomic counter keeps the numbers distinct across threads.
 */
package ccc71.utils.android;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

class PoolThreadFactory implements ThreadFactory {
	private final AtomicInteger count = new AtomicInteger(1);
	private final String prefix;

	PoolThreadFactory() {
		this("BackgroundTask #");
	}

	PoolThreadFactory(String prefix) {
		this.prefix = prefix;
	}

	@Override
	public final Thread newThread(Runnable runnable) {
		return new Thread(runnable, prefix + count.getAndIncrement());
	}
}
