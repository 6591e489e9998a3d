/*
 * Each panel adds its title and an empty table to the owner's container as it is built, so panels
 * appear in creation order; update posts a ProcessTableUpdater for this panel's level to run on
 * the table's UI thread.
 */
package ccc71.pmw.lib;

import android.widget.TableLayout;
import android.widget.TextView;

import ccc71.pmw.script.AutoKillScript;
import ccc71.pmw.system.ProcessList;

/**
 * A titled table of the processes at one auto-kill level.
 */
final class ProcessPanel {
	final ProcessTables owner;
	private final int level;
	private final TableLayout table;

	ProcessPanel(ProcessTables owner, int level, String title) {
		this.owner = owner;
		this.level = level;
		TextView titleView = new TextView(owner.activity);
		titleView.setText(title);
		owner.container.addView(titleView);
		table = new TableLayout(owner.activity);
		owner.container.addView(table);
	}

	final void update(ProcessList processes, AutoKillScript autoKill) {
		table.post(new ProcessTableUpdater(this, table, processes, autoKill, level, 14, 0xFFFFE060, 0xFFFFFFFF, 0xFFB0B0B0, 0x20FFFFFF));
	}
}
