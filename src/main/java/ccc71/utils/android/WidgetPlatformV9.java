/*
 * Level 9 platform: preferences save asynchronously, and executability comes from File.canExecute.
 */
package ccc71.utils.android;

import android.content.SharedPreferences;

import java.io.File;

class WidgetPlatformV9 extends WidgetPlatformV7 {

	@Override
	public void applyEdits(SharedPreferences.Editor editor) {
		editor.apply();
	}

	@Override
	public boolean isExecutable(File topFile) {
		return topFile.canExecute();
	}
}
