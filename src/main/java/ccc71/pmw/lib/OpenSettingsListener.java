/*
 * Opens the settings screen of the process's package when clicked; any failure is only logged.
 */
package ccc71.pmw.lib;

import android.util.Log;
import android.view.View;

final class OpenSettingsListener implements View.OnClickListener {
    final pmw_process activity;

    OpenSettingsListener(pmw_process _process) {
        activity = _process;
    }

    @Override
    public final void onClick(View view) {
        try {
            // With no process set, reading packageName throws here and the catch logs the
            // unknown-package message instead.
            pmw_process.openAppSettings(this.activity, this.activity.process.packageName);
        }
        catch (Exception e) {
            if (this.activity.process != null) {
                Log.e("process_monitor_widget", "Failed to start settings activity for " + this.activity.process.packageName + ": " + e.getMessage());
            } else {
                Log.e("process_monitor_widget", "Failed to start settings activity for unknown package: " + e.getMessage());
            }
        }
    }

}
