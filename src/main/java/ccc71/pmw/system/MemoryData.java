/*
 * Reads total and available memory from ActivityManager once, at construction, converting bytes to
 * kB; freePercent derives the share from those two fields.
 */
package ccc71.pmw.system;

import android.app.ActivityManager;
import android.content.Context;

/**
 * Memory as Android reports it: total and available, in kB.
 */
public final class MemoryData {
	public int total;
	public int free;

	public MemoryData(Context context) {
		ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
		((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE)).getMemoryInfo(info);
		total = (int) (info.totalMem / 1024);
		free = (int) (info.availMem / 1024);
	}

	public final int freePercent() {
		// The long product keeps free * 100 from overflowing an int, and a total of 0 gives 0.
		return total == 0 ? 0 : (int) (free * 100L / total);
	}
}
