/*
 * Reacts to a ProcessStatus carried in message.obj after an action on the process screen by
 * updating its stop button.
 */
package ccc71.pmw.lib;

import android.os.Handler;
import android.os.Message;
import android.widget.Button;

import ccc71.pmw.script.ActivityHelper;
import ccc71.pmw.script.ProcessStatus;

final class ProcessStatusHandler extends Handler {
    final pmw_process activity;

    ProcessStatusHandler(pmw_process _process) {
        activity = _process;
    }

    @Override
    public final void handleMessage(Message message) {
        if (!activity.isFinishing()) {
        	ProcessStatus processStatus = (ProcessStatus)message.obj;
            // Failed or errored results change nothing. A successful one still checks whether the
            // package is really gone: if so the button shows done and the screen closes, otherwise
            // it offers a retry.
            if (processStatus.success && processStatus.error == null) {
                Button button = activity.stopButton;
                if (button != null) {
                    if (ActivityHelper.checkRemoved(activity, processStatus.packageName, null)) {
		                button.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.icon_done, 0, 0);
		                button.setText(R.string.action_done);
		                activity.finish();
                    } else {
		                button.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.icon_retry, 0, 0);
		                button.setText(R.string.action_retry);
                    }
                }
            }
        }
    }
}
