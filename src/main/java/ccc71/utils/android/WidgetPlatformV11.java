/*
 * From API 11, text goes to the clipboard as a plain-text ClipData with no label, replacing the
 * deprecated setText.
 */
package ccc71.utils.android;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;

class WidgetPlatformV11 extends WidgetPlatformV9 {

	@Override
	public void applyString(Context context, String val) {
		((ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE)).setPrimaryClip(ClipData.newPlainText(null, val));
	}
}
