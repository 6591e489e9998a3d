package ccc71.utils.android;

import android.content.Context;

import ccc71.pmw.core.ShellCommand;

final class WidgetPlatformV16 extends WidgetPlatformV11 {

	@Override
	public boolean isSupported(Context context) {
		// From API 16 the logs of other apps can only be read with root.
		return ShellCommand.rootAvailable;
	}
}
