package ccc71.pmw.lib;

import ccc71.pmw.script.AutoKillScript;
import ccc71.pmw.script.TweakSettings;
import ccc71.utils.android.BackgroundTask;

/**
 * In the background, runs the auto-kill script with the minfree value, its output going to the
 * screen's resultHandler, and installs it again if the boot script exists. It then records minfree
 * as the applied value.
 */
final class ApplyAutoKillTask extends BackgroundTask {
    private final String minfree;
    final pmw_memory_tweak tweak;
    
    ApplyAutoKillTask(pmw_memory_tweak _tweak, String _minfree) {
        tweak = _tweak;
        minfree = _minfree;
    }

    @Override
    protected final Object doInBackground(Object... object) {
        AutoKillScript autoKillScript = new AutoKillScript();
        autoKillScript.runWithParam(this.minfree, this.tweak.resultHandler);
        if (autoKillScript.scriptExists()) {
            autoKillScript.install(this.tweak, this.minfree, null);
        }
        // Settings are loaded fresh, so only appliedMinfree changes when they are saved.
        TweakSettings tweakSettings = pmw_settings.loadTweakSettings(this.tweak);
        tweakSettings.appliedMinfree = this.minfree;
        pmw_settings.saveTweakSettings(this.tweak, tweakSettings);
        return null;
    }
}
