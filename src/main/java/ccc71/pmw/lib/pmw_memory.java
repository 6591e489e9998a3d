package ccc71.pmw.lib;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import ccc71.pmw.core.ShellCommand;
import ccc71.pmw.system.MemoryData;
import ccc71.pmw.system.ProcessInfo;
import ccc71.pmw.system.ProcessList;
import ccc71.pmw.system.RamInfo;
import ccc71.utils.ChartSlice;
import ccc71.utils.ccc71_piechartview;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * Memory: Android's and the kernel's used/free bars, the memory of the processes by kind, the
 * kernel's breakdown of used memory, and the process tables. Refreshed every 5 s while shown.
 */
public final class pmw_memory extends Activity {
	// one kB figure per line: Cached, Mapped, Buffers, Dirty, then the slab in two lines
	private static final String BREAKDOWN_COMMAND = "for key in Cached Mapped Buffers Dirty SReclaimable SUnreclaim; do awk -v key=$key: '$1 == key { print $2 \" \" $3 }' /proc/meminfo; done";

	final RamInfo ramInfo = new RamInfo();
	TextView usedBarView, freeBarView, ramUsedBarView, ramFreeBarView;
	ccc71_piechartview pieChart;
	final ChartSlice systemSlice = new ChartSlice(0xFFFF8080, 0);
	final ChartSlice appsSlice = new ChartSlice(0xFF80FF80, 0);
	final ChartSlice cachedSlice = new ChartSlice(0xFF8080FF, 0);
	final ChartSlice servicesSlice = new ChartSlice(0xFFFFFF80, 0);
	final ChartSlice freeSlice = new ChartSlice(0xFFC0C0C0, 0);
	final ArrayList<ChartSlice> chartData = new ArrayList<ChartSlice>();
	ProcessList processList;
	volatile Thread refreshThread;
	private MemoryHandler memoryHandler;
	private ProcessTables tables;

	final View.OnClickListener rowClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View row) {
			startActivity(new Intent(pmw_memory.this, pmw_process.class).putExtra(pmw_process.EXTRA_PID, row.getId()));
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.pmw_memory);
		usedBarView = (TextView) findViewById(R.id.usedBar);
		freeBarView = (TextView) findViewById(R.id.freeBar);
		ramUsedBarView = (TextView) findViewById(R.id.ramUsedBar);
		ramFreeBarView = (TextView) findViewById(R.id.ramFreeBar);
		pieChart = (ccc71_piechartview) findViewById(R.id.processPieChart);
		chartData.add(systemSlice);
		chartData.add(appsSlice);
		chartData.add(cachedSlice);
		chartData.add(servicesSlice);
		chartData.add(freeSlice);
		processList = new ProcessList(this);
		memoryHandler = new MemoryHandler(this);
		tables = new ProcessTables(this, (LinearLayout) findViewById(R.id.processTables));
	}

	@Override
	protected void onResume() {
		super.onResume();
		refreshThread = new MemoryRefreshThread(this);
		refreshThread.start();
	}

	@Override
	protected void onPause() {
		super.onPause();
		refreshThread = null;
	}

	/**
	 * Off the UI thread: sums the processes' memory by kind (by oom adj: up to 3 the apps in use, up
	 * to 8 services, above that cached), reads the RAM and the breakdown, then updates the views.
	 */
	static void refreshData(final pmw_memory memory) {
		memory.ramInfo.refresh();
		MemoryData memoryData = new MemoryData(memory);
		long system = 0, apps = 0, cached = 0, services = 0;
		Iterator<ProcessInfo> iterator = memory.processList.iterator();
		while (iterator.hasNext()) {
			ProcessInfo process = iterator.next();
			if (ProcessList.isSystem(process.processName))
				system += process.memoryUsage;
			else if (process.importance <= 3)
				apps += process.memoryUsage;
			else if (process.importance <= 8)
				services += process.memoryUsage;
			else
				cached += process.memoryUsage;
		}
		memory.systemSlice.value = system;
		memory.appsSlice.value = apps;
		memory.cachedSlice.value = cached;
		memory.servicesSlice.value = services;
		memory.freeSlice.value = memory.ramInfo.freeMemory;
		new ShellCommand(BREAKDOWN_COMMAND, memory.memoryHandler, false, null, false);
		memory.runOnUiThread(new MemoryViewUpdater(memory, memoryData));
		memory.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				memory.tables.update(memory.processList);
			}
		});
	}
}
