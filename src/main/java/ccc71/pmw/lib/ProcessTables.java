package ccc71.pmw.lib;

import android.util.SparseArray;
import android.widget.LinearLayout;

import ccc71.pmw.script.AutoKillScript;
import ccc71.pmw.system.ProcessInfo;
import ccc71.pmw.system.ProcessList;

import java.util.Iterator;

/**
 * The process tables of the memory screen: one panel per auto-kill level that a process is at,
 * made when the first process of that level shows up. Where the device has no low memory
 * killer, every process is at level -1 and one untitled panel lists them all.
 */
final class ProcessTables {
	final pmw_memory activity;
	final LinearLayout container;
	private final AutoKillScript autoKill = new AutoKillScript();
	private final SparseArray<ProcessPanel> panels = new SparseArray<ProcessPanel>();

	ProcessTables(pmw_memory activity, LinearLayout container) {
		this.activity = activity;
		this.container = container;
	}

	// on the UI thread
	final void update(ProcessList processes) {
		Iterator<ProcessInfo> iterator = processes.iterator();
		while (iterator.hasNext()) {
			ProcessInfo process = iterator.next();
			int level = autoKill.getLevelIndex(process.importance);
			if (panels.get(level) == null)
				panels.put(level, new ProcessPanel(this, level, autoKill.getLevelName(activity, process.importance)));
		}
		for (int i = 0; i < panels.size(); i++)
			panels.valueAt(i).update(processes, autoKill);
	}
}
