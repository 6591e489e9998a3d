package ccc71.pmw.lib;

import android.util.Log;
import android.view.View;

import ccc71.pmw.core.ShellCommand;
import ccc71.utils.VersionUtils;
import ccc71.utils.android.WidgetPlatform;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;

/**
 * Clears the system log unless viewOnly is set, and always empties the on-screen log view.
 */
final class ClearLogcatListener implements View.OnClickListener {
    final pmw_logcat logcat;

    ClearLogcatListener(pmw_logcat _logcat) {
        logcat = _logcat;
    }

    @Override
    public final void onClick(View view) {
        BufferedWriter bufferedWriter = null;
        if (!logcat.viewOnly) {
            // with root on API 16 and later the log is cleared by a script run through su
            if (VersionUtils.isAtLeast(16) && ShellCommand.rootAvailable) {
                File file = new File(WidgetPlatform.getInstance().getDataPath(this.logcat) + "/logcat_script");
                // The script is written only once; an existing non-empty file is reused as it is.
                // Write errors are ignored, so the su call below may run a missing or empty
                // script.
                if (!file.exists() || file.length() == 0L) {
                    try {
                        bufferedWriter = new BufferedWriter(new FileWriter(file.getPath(), false), 20);
                        bufferedWriter.write("logcat -c\n");
                    }
                    catch (IOException e) {
                    }
                    finally {
                        if (bufferedWriter != null) {
                            try {
                                bufferedWriter.close();
                            }
                            catch (IOException e) {}
                        }
                    }
                }
                // chmod 700 makes the script executable by its owner so that su -c can run it.
                // Only the second command gets the view and showResult.
                new ShellCommand("chmod 700 " + file.getPath(), null, true, null, false);
                new ShellCommand("su -c " + file.getPath(), null, false, view, this.logcat.showResult);
            } else {
                new ShellCommand("logcat -c", null, false, view, this.logcat.showResult);
            }
        }
        // The screen is cleared even in viewOnly mode and whether or not the clear command
        // succeeded. The saved lists go too, so a later save holds only what the screen shows.
        logcat.messages.clear();
        logcat.levels.clear();
        try {
            pmw_logcat.logView.removeAllViews();
        }
        catch (Exception e) {
            Log.e("android_tuner", "Failed to clear logcat screen: " + e);
        }
    }
}
