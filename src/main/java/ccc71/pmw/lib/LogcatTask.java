/*
 * Loads the logcat output for the given screen on a background task; the result is always null.
 */
package ccc71.pmw.lib;

import ccc71.utils.android.BackgroundTask;

final class LogcatTask extends BackgroundTask {
    final pmw_logcat logcat;
    
    LogcatTask(pmw_logcat _logcat) {
        logcat = _logcat;
    }

    @Override
    protected final Object doInBackground(Object... object) {
        pmw_logcat.loadLogcat(this.logcat);
        return null;
    }
}
