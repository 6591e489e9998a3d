/*
 * Bound to the main looper, so finish and onProgressUpdate run on the UI thread whatever thread
 * sends; obj must be a TaskResult, and other codes are ignored.
 */
package ccc71.utils.android;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * Brings results (1) and progress (2) back to the main thread.
 */
final class ResultHandler extends Handler {

	ResultHandler() {
		super(Looper.getMainLooper());
	}

	@Override
	public final void handleMessage(Message msg) {
		TaskResult result = (TaskResult) msg.obj;
		switch (msg.what) {
		case 1:
			result.task.finish(result.data);
			break;
		case 2:
			result.task.onProgressUpdate((Object[]) result.data);
			break;
		}
	}
}
