/*
 * Writes the captured logcat lines to a new timestamped file in the configured log directory on a
 * background task and reports the outcome in a toast. saveLog does the writing, and the resulting
 * path, or null on failure, travels through publishProgress to onProgressUpdate, which shows a
 * saved or failed message. The messages and levels lists are read together by index.
 */
package ccc71.pmw.lib;

import android.util.Log;
import android.widget.Toast;

import ccc71.utils.android.BackgroundTask;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

final class SaveLogTask extends BackgroundTask {
	private final ArrayList<?> messages;
	private final ArrayList<?> levels;
    final SaveLogAction action;
    
    SaveLogTask(SaveLogAction _action, ArrayList<?> messages, ArrayList<?> levels) {
        action = _action;
        this.messages = messages;
        this.levels = levels;
    }

    @Override
    protected final Object doInBackground(Object... object) {
        return this.saveLog();
    }

    @Override
    protected final void onProgressUpdate(Object... object) {
        // The first value is the saved path, or null when saving failed.
        String[] values = (String[])object;
        super.onProgressUpdate(values);
        String path = values[0];
        if (path != null) {
            Toast.makeText(this.action.activity, this.action.activity.getResources().getString(R.string.log_saved) + " " + path, Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(this.action.activity, this.action.activity.getResources().getString(R.string.log_save_failed), Toast.LENGTH_SHORT).show();
        }
    }

    private Void saveLog() {
        String path = pmw_settings.getLogDirectory(this.action.activity);
        BufferedWriter bufferedWriter = null;
        try {
            File file = new File(path);
            // A missing directory is created; if it still cannot be made, a failure toast is shown
            // and writing is still attempted.
            if (!file.isDirectory() || !file.exists()) {
                file.mkdirs();
                if (!file.isDirectory() || !file.exists()) {
                    Toast.makeText(this.action.activity, this.action.activity.getResources().getString(R.string.log_save_failed) + " " + path, Toast.LENGTH_SHORT).show();
                }
            }
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd_HH-mm-ss");
            // The file name is the current local time in the yyyy-MM-dd_HH-mm-ss pattern plus
            // .log; a second save within the same second reuses the name and, with append false,
            // replaces that file.
            path = path + "/" + simpleDateFormat.format(new Date()) + ".log";
            Log.w("process_monitor_widget", "Saving logs to " + path);
            bufferedWriter = new BufferedWriter(new FileWriter(path, false), 8192);
            bufferedWriter.write("System Tuner (logcat)\r\n");
            bufferedWriter.write("=====================\r\n");
            // The process line is written only when the screen has a process.
            if (this.action.activity.process != null) {
                bufferedWriter.write("Process " + this.action.activity.process.label + "(" + this.action.activity.process.processName + ")\r\n");
            }
            // The count comes from messages and each index is read from both lists, so levels
            // needs an entry for every message.
            int count = this.messages.size();
            int index = 0;
            while (index < count) {
                int level = (Integer)this.levels.get(index);
                String message = (String)this.messages.get(index);
                String line;
                // each line is prefixed with the letter of its log level
                switch (level) {
                    // Level numbers 0 to 4 map to V, I, D, W and E; any other value gets U.
                    case 0: {
                        line = "V/" + message;
                        break;
                    }
                    case 1: {
                        line = "I/" + message;
                        break;
                    }
                    case 2: {
                        line = "D/" + message;
                        break;
                    }
                    case 3: {
                        line = "W/" + message;
                        break;
                    }
                    case 4: {
                        line = "E/" + message;
                        break;
                    }
                    default: {
                        line = "U/" + message;
                    }
                }
                bufferedWriter.write(line);
                bufferedWriter.write("\r\n");
                ++index;
            }
            // Closing before publishing flushes the buffer so the file is complete when the saved
            // toast appears; the second close in finally has no effect on a closed writer.
            bufferedWriter.close();
            this.publishProgress(new String[]{path});
        }
        catch (Exception e) {
            Log.e("process_monitor_widget", "Failed to store log to " + path + " message:" + e);
            // A null path makes onProgressUpdate show the failure toast.
            this.publishProgress(new String[]{null});
        }
        finally {
            if (bufferedWriter != null) {
                try {
                    bufferedWriter.close();
                }
                catch (IOException e) {}
            }
        }
        return null;
    }
}
