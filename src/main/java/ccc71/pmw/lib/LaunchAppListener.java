package ccc71.pmw.lib;

import android.content.Intent;
import android.util.Log;
import android.view.View;

final class LaunchAppListener implements View.OnClickListener {
    final pmw_process activity;

    LaunchAppListener(pmw_process _process) {
        activity = _process;
    }

    @Override
    public final void onClick(View view) {
        try {
            // The package manager is cached in a static field the first time it is needed.
            if (pmw_process.packageManager == null) {
                pmw_process.packageManager = this.activity.getPackageManager();
            }
            // The package is looked up by packageName (a process name can carry a ":suffix"). Any
            // failure to build or start the launch intent is only logged.
            Intent intent = pmw_process.packageManager.getLaunchIntentForPackage(this.activity.process.packageName);
            this.activity.startActivity(intent);
        }
        catch (Exception e) {
            Log.e("process_monitor_widget", "Failed to start activity " + this.activity.process.processName + ": " + e.getMessage());
        }
    }

}
