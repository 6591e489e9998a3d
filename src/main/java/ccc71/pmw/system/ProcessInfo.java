package ccc71.pmw.system;

import android.graphics.drawable.Drawable;

/**
 * One running process. importance is its oom adj value, the scale of the low memory killer's
 * levels; memoryUsage is in kB.
 */
public final class ProcessInfo {
	public int pid;
	public String processName;
	public String packageName;
	public String label;
	public Drawable icon;
	public int importance;
	public int memoryUsage;
	public boolean selected;
}
