/*
 * Redraws the logcat view whenever any message arrives, unless the screen has already been
 * garbage-collected.
 */
package ccc71.pmw.lib;

import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;

final class LogcatHandler extends Handler {
    /**
     * Held weakly so queued messages do not keep the screen alive.
     */
    private WeakReference<pmw_logcat> logcatRef;

    public LogcatHandler(pmw_logcat _logcat) {
        logcatRef = new WeakReference<pmw_logcat>(_logcat);
    }

    @Override
    public final void handleMessage(Message message) {
        pmw_logcat _logcat = logcatRef.get();
        if (_logcat != null) {
            pmw_logcat.updateLogView(_logcat);
        }
    }
}
