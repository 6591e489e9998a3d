package ccc71.pmw.lib;

import android.app.Activity;
import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.TextView;

import app.logreader.DmesgReader;
import app.logreader.LogReader;
import app.logreader.LogcatReader;
import ccc71.pmw.system.ProcessInfo;
import ccc71.pmw.system.ProcessList;

import java.util.ArrayList;

/**
 * The live system log, or the kernel log, filtered to one process when opened for its pid.
 */
public final class pmw_logcat extends Activity {
	static final String EXTRA_KERNEL = "kernel";
	// text colour by level: V, I, D, W, E, then any other
	private static final int[] levelColors = { 0xFFA0A0A0, 0xFFFFFFFF, 0xFF80C0FF, 0xFFFFE060, 0xFFFF6060, 0xFFFFFFFF };

	static ViewGroup logView;
	// clearing is only for the whole system log
	boolean viewOnly;
	boolean showResult = false;
	boolean kernel;
	ProcessInfo process;
	LogReader reader;
	LogcatHandler handler;
	// one entry per line shown: its text without the level, and its level (0..4 = V, I, D, W, E; -1 unknown)
	final ArrayList<String> messages = new ArrayList<String>();
	final ArrayList<Integer> levels = new ArrayList<Integer>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.pmw_logcat);
		logView = (ViewGroup) findViewById(R.id.logView);
		kernel = getIntent().getBooleanExtra(EXTRA_KERNEL, false);
		int pid = getIntent().getIntExtra(pmw_process.EXTRA_PID, -1);
		if (pid != -1) {
			ProcessList processList = new ProcessList(this);
			processList.refresh(false, false);
			process = processList.find(pid);
		}
		viewOnly = kernel || process != null;
		handler = new LogcatHandler(this);
		findViewById(R.id.clearButton).setOnClickListener(new ClearLogcatListener(this));
		findViewById(R.id.saveButton).setOnClickListener(new SaveLogAction(this));
	}

	@Override
	protected void onStart() {
		super.onStart();
		new LogcatTask(this).execute();
	}

	@Override
	protected void onStop() {
		super.onStop();
		if (reader != null)
			reader.stop();
	}

	static void loadLogcat(pmw_logcat logcat) {
		if (logcat.kernel)
			logcat.reader = new DmesgReader(logcat, logcat.handler);
		else
			logcat.reader = new LogcatReader(logcat, logcat.process != null ? String.valueOf(logcat.process.pid) : null, logcat.handler);
	}

	/**
	 * Moves the lines the reader has gathered to the view. In both formats that the readers give,
	 * "12-16 19:45:42.123 I/tag( 12): text" and "12345630768.017309 V/ text", the level letter is
	 * at index 19 and followed by '/'.
	 */
	static void updateLogView(pmw_logcat logcat) {
		ArrayList<?> lines = logcat.reader.getLines();
		ArrayList<Object> newLines;
		synchronized (lines) {
			newLines = new ArrayList<Object>(lines);
			lines.clear();
		}
		for (Object object : newLines) {
			String line = (String) object;
			int level = -1;
			String message = line;
			if (line.length() > 20 && line.charAt(20) == '/') {
				level = "VIDWE".indexOf(line.charAt(19));
				message = line.substring(0, 19) + line.substring(21);
			}
			logcat.messages.add(message);
			logcat.levels.add(level);
			TextView textView = new TextView(logcat);
			textView.setText(line);
			textView.setTextColor(levelColors[level == -1 ? 5 : level]);
			logView.addView(textView);
		}
	}
}
