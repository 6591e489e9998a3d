/*
 * Builds ProcessInfo entries from the ActivityManager's running app processes, adding each one's
 * oom adj from /proc, its label and, on request, its icon and PSS memory. The list starts empty,
 * so iterator and find return nothing until refresh has run, and both read whichever list was
 * swapped in last. kill, isSystem and isRunning act on single entries without touching the list.
 */
package ccc71.pmw.system;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Debug;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * The running processes. refresh builds a new list and swaps it in, so an iteration in progress
 * keeps the list it started with.
 */
public final class ProcessList {
	private final Context context;
	/**
	 * Volatile so that a list swapped in on one thread is seen whole by readers on other threads.
	 */
	private volatile ArrayList<ProcessInfo> processes = new ArrayList<ProcessInfo>();

	public ProcessList(Context context) {
		this.context = context;
	}

	public final void refresh(boolean memory, boolean icons) {
		ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
		PackageManager packageManager = context.getPackageManager();
		List<ActivityManager.RunningAppProcessInfo> running = manager.getRunningAppProcesses();
		ArrayList<ProcessInfo> list = new ArrayList<ProcessInfo>();
		if (running != null) {
			for (ActivityManager.RunningAppProcessInfo info : running) {
				ProcessInfo process = new ProcessInfo();
				process.pid = info.pid;
				process.processName = info.processName;
				// The process is named after its first package; with no package list, the process
				// name stands in for it.
				process.packageName = info.pkgList != null && info.pkgList.length != 0 ? info.pkgList[0] : info.processName;
				process.importance = readAdj(info.pid);
				try {
					// An unknown package leaves label and icon null, but the entry is still added.
					ApplicationInfo appInfo = packageManager.getApplicationInfo(process.packageName, 0);
					process.label = packageManager.getApplicationLabel(appInfo).toString();
					if (icons)
						process.icon = packageManager.getApplicationIcon(appInfo);
				} catch (PackageManager.NameNotFoundException e) {
				}
				list.add(process);
			}
		}
		if (memory && list.size() != 0) {
			// The pids go in list order, so the i-th memory record belongs to the i-th entry.
			int[] pids = new int[list.size()];
			for (int i = 0; i < pids.length; i++)
				pids[i] = list.get(i).pid;
			Debug.MemoryInfo[] memoryInfos = manager.getProcessMemoryInfo(pids);
			// Stops at the shorter of the two arrays in case fewer records come back.
			for (int i = 0; memoryInfos != null && i < memoryInfos.length && i < pids.length; i++)
				list.get(i).memoryUsage = memoryInfos[i].getTotalPss();
		}
		// Swapped in only when it is complete, so readers never see a half-built list.
		processes = list;
	}

	// oom adj from /proc, 15 (the first to go) when it can't be read
	private static int readAdj(int pid) {
		try {
			BufferedReader reader = new BufferedReader(new FileReader("/proc/" + pid + "/oom_adj"));
			try {
				return Integer.parseInt(reader.readLine().trim());
			} finally {
				reader.close();
			}
		} catch (Exception e) {
			return 15;
		}
	}

	public final Iterator<ProcessInfo> iterator() {
		return processes.iterator();
	}

	public final ProcessInfo find(int pid) {
		for (ProcessInfo process : processes)
			if (process.pid == pid)
				return process;
		return null;
	}

	public final void kill(ProcessInfo process) {
		ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
		manager.killBackgroundProcesses(process.packageName);
	}

	/**
	 * Null, "system", names starting with android. or com.android., and any name without a dot
	 * count as system; for example, "zygote" counts but "org.example.app" does not.
	 */
	public static boolean isSystem(String processName) {
		return processName == null || processName.equals("system") || processName.startsWith("android.")
				|| processName.startsWith("com.android.") || processName.indexOf('.') == -1;
	}

	public static boolean isRunning(ProcessInfo process) {
		// True while the kernel still has a /proc entry for the pid.
		return new File("/proc/" + process.pid).exists();
	}
}
