/*
 * Updates the main screen's buttons on any message, ignoring the message's content. Each button is
 * looked up in myDialog when one exists, otherwise in the activity's own layout, and a button that
 * is not found is skipped. The root mode button shows whether root is available, but only outside
 * the full version, while the extra and full-version buttons are shown or hidden by their settings
 * flags. Nothing is done once the activity is finishing.
 */
package ccc71.pmw.lib;

import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.Button;

import ccc71.pmw.core.ShellCommand;
import ccc71.pmw.script.SettingsFlags;

final class MainHandler extends Handler {
    final pmw_main activity;

    MainHandler(pmw_main _main) {
        activity = _main;
    }

    @Override
    public final void handleMessage(Message message) {
        super.handleMessage(message);
        if (!this.activity.isFinishing()) {
            Button button = (Button)(this.activity.myDialog != null ? this.activity.myDialog.findViewById(R.id.rootModeButton) : this.activity.findViewById(R.id.rootModeButton));
            Log.w("process_monitor_widget", "myDialog=" + this.activity.myDialog + " b=" + button);
            // In the full version the root mode button keeps whatever text it already has.
            if (button != null && !SettingsFlags.isFullVersion()) {
                if (ShellCommand.rootAvailable) {
                    button.setText(R.string.root_mode);
                } else {
                    button.setText(R.string.no_root_mode);
                }
            }
            Button extraButton = (Button)(this.activity.myDialog != null ? this.activity.myDialog.findViewById(R.id.extraButton) : this.activity.findViewById(R.id.extraButton));
            if (extraButton != null) {
                if (!SettingsFlags.isExtraEnabled()) {
                    extraButton.setVisibility(View.GONE);
                } else {
                    extraButton.setVisibility(View.VISIBLE);
                }
            }
            Button fullVersionButton = (Button)(this.activity.myDialog != null ? this.activity.myDialog.findViewById(R.id.fullVersionButton) : this.activity.findViewById(R.id.fullVersionButton));
            if (fullVersionButton != null) {
                // Visible only in the full version, which is the opposite condition from the root
                // mode text update above.
                if (!SettingsFlags.isFullVersion()) {
                    fullVersionButton.setVisibility(View.GONE);
                } else {
                    fullVersionButton.setVisibility(View.VISIBLE);
                }
            }
        }
    }
}
