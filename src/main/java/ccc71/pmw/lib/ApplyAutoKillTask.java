package ccc71.pmw.lib;

import ccc71.pmw.script.AutoKillScript;
import ccc71.pmw.script.TweakSettings;
import ccc71.utils.android.BackgroundTask;

/**
 * In the background, runs the auto-kill script for processName with memorySettings, and runs it
 * again with the context if the script exists. It then records processName as the applied name.
 */
final class ApplyAutoKillTask extends BackgroundTask {
    private final String processName;
    final pmw_memory_tweak tweak;
    
    ApplyAutoKillTask(pmw_memory_tweak _tweak, String _process_name) {
        tweak = _tweak;
        processName = _process_name;
    }

    @Override
    protected final Object doInBackground(Object... object) {
        AutoKillScript autoKillScript = new AutoKillScript();
        autoKillScript.runWithParam(this.processName, this.tweak.memorySettings);
        if (autoKillScript.scriptExists()) {
            autoKillScript.runWithParamAndContext(this.tweak, this.processName, null);
        }
        // Settings are loaded fresh, so only appliedName changes when they are saved.
        TweakSettings tweakSettings = pmw_settings.loadTweakSettings(this.tweak);
        tweakSettings.appliedName = this.processName;
        pmw_settings.saveTweakSettings(this.tweak, tweakSettings);
        return null;
    }
}
