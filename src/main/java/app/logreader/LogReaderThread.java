/*
 * Thread that runs its owner's readLog with the context, filter and handler given at construction,
 * logging a warning under the android_tuner tag before and after, so the thread ends when readLog
 * returns.
 */
package app.logreader;

import android.content.Context;
import android.os.Handler;
import android.util.Log;

import ccc71.utils.android.ThreadBase;

final class LogReaderThread extends ThreadBase {

    final LogReader owner;
    private final Context context;
    private final String filter;
    private final Handler handler;

    LogReaderThread(LogReader owner, Context context, String filter, Handler handler) {
        this.owner = owner;
        this.context = context;
        this.filter = filter;
        this.handler = handler;
    }

    @Override
    public final void run() {
    	Log.w("android_tuner", "Starting log reader " + this);
        owner.readLog(context, filter, handler);
        Log.w("android_tuner", "Stopping log reader " + this);
    }

}
