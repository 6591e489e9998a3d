/*
 * Rebuilds one panel's process table from a process list, showing only processes whose importance
 * falls in this panel's auto-kill level. Each row has an icon, a coloured name and a right-aligned
 * memory size, and rows alternate a stripe colour. Colours, text size and level are fixed when the
 * updater is built, while rows are created with the owning activity as context and share its
 * rowClickListener. An empty result shows a single no-processes line.
 */
package ccc71.pmw.lib;

import android.view.Gravity;
import android.widget.ImageView;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import ccc71.pmw.system.ProcessInfo;
import ccc71.pmw.system.ProcessList;
import ccc71.pmw.script.AutoKillScript;
import ccc71.utils.FormatUtil;

import java.util.Iterator;

final class ProcessTableUpdater implements Runnable {
	private final ProcessList processes;
	private final AutoKillScript autoKill;
	/**
	 * Compared against autoKill.getLevelIndex(importance) to choose which processes this panel
	 * lists.
	 */
	private final int level;
	private final float textSize;
	private final int selectedColor;
	private final int runningColor;
	private final int defaultColor;
	private final int stripeColor;
	private final TableLayout table;
    final ProcessPanel panel;

    ProcessTableUpdater(ProcessPanel _process_panel, TableLayout _table_layout, ProcessList _processes, AutoKillScript _auto_kill, int _level, float _text_size, int _selected_color, int _running_color, int _default_color, int _stripe_color) {
		panel = _process_panel;
		table = _table_layout;
		processes = _processes;
		autoKill = _auto_kill;
		level = _level;
		textSize = _text_size;
		selectedColor = _selected_color;
		runningColor = _running_color;
		defaultColor = _default_color;
		stripeColor = _stripe_color;
	}

	@Override
	public final void run() {
        // Clearing first makes each run a full replacement rather than an append.
        this.table.removeAllViews();
        int count = 0;
        Iterator<ProcessInfo> iterator = this.processes.iterator();
        while (iterator.hasNext()) {
            ProcessInfo processInfo = iterator.next();
            // Null entries and processes of other levels are skipped before count advances, so
            // striping and the empty check count only shown rows.
            if (processInfo == null || this.autoKill.getLevelIndex(processInfo.importance) != this.level) continue;
            boolean system = ProcessList.isSystem(processInfo.processName);
            boolean running = ProcessList.isRunning(processInfo);
            boolean selected = processInfo.selected;
            TableRow tableRow = new TableRow(this.panel.owner.activity);
            ImageView imageView = new ImageView(this.panel.owner.activity);
            // The process's own icon wins; without one a selected or default icon is used.
            if (processInfo.icon != null) {
                imageView.setImageDrawable(processInfo.icon);
            } else if (processInfo.selected) {
                imageView.setImageResource(R.drawable.icon_selected);
            } else {
                imageView.setImageResource(R.drawable.icon_default);
            }
            imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            tableRow.addView(imageView, new TableRow.LayoutParams(32, TableRow.LayoutParams.MATCH_PARENT));
            TextView textView = new TextView(this.panel.owner.activity);
            // The label falls back to the process name when there is none.
            if (processInfo.label != null) {
                textView.setText(processInfo.label);
            } else {
                textView.setText(processInfo.processName);
            }
            textView.setPadding(5, 2, 2, 5);
            textView.setTextSize(this.textSize);
            // subtracting 0x60000000 makes the colour more transparent
            if (running) {
                // Running processes use the selected colour when selected, with system ones faded;
                // stopped processes use the default colour, faded for system ones. Selection only
                // matters while running.
                if (selected) {
                    textView.setTextColor(this.selectedColor - 1610612736);
                } else if (system) {
                    textView.setTextColor(this.runningColor - 1610612736);
                } else {
                    textView.setTextColor(this.runningColor);
                }
            } else if (system) {
                textView.setTextColor(this.defaultColor - 1610612736);
            } else {
                textView.setTextColor(this.defaultColor);
            }
            tableRow.addView(textView);
            TextView sizeView = new TextView(this.panel.owner.activity);
            sizeView.setPadding(2, 2, 2, 2);
            sizeView.setTextSize(this.textSize);
            // Sizes line up on the right edge.
            sizeView.setGravity(Gravity.RIGHT);
            sizeView.setText(FormatUtil.formatSizeTwoDecimals(processInfo.memoryUsage));
            tableRow.addView(sizeView);
            // count is tested before it is incremented, so the first, third, fifth and later
            // odd-numbered rows get the stripe.
            if (count++ % 2 == 0) {
                tableRow.setBackgroundColor(this.stripeColor);
            }
            // Each row's view id is the process pid.
            tableRow.setId(processInfo.pid);
            tableRow.setOnClickListener(this.panel.owner.activity.rowClickListener);
            this.table.addView(tableRow);
        }
        // Zero shown rows, including an empty list, leaves a single no-processes line in place of
        // the table.
        if (count == 0) {
            TextView textView;
            textView = new TextView(this.panel.owner.activity);
            textView.setPadding(5, 2, 2, 5);
            textView.setTextSize(this.textSize);
            textView.setText(this.panel.owner.activity.getString(R.string.no_processes));
            this.table.addView(textView);
        }
    }
}
