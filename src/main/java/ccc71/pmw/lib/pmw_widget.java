package ccc71.pmw.lib;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.RemoteViews;

import ccc71.pmw.system.CpuSampler;
import ccc71.utils.FormatUtil;

import java.util.HashMap;

/**
 * Base of the graph widgets. On each update it loads every widget's settings, takes one CPU
 * sample from /proc/stat (and /proc/loadavg when a widget shows the load), then draws each widget.
 */
public abstract class pmw_widget extends AppWidgetProvider {
	protected static final CpuSampler sampler = new CpuSampler();
	// background drawables, by size and by the widget's background setting
	protected static final int[][] backgrounds = { { R.drawable.widget_bg } };
	// the screens that a click action opens, by action number
	private static final Class<?>[] actionScreens = { pmw_main.class, pmw_monitor.class, pmw_memory.class, pmw_logcat.class };
	// Android makes a new provider object for every update: the first one of each class keeps its widgets' history
	private static final HashMap<Class<?>, pmw_widget> lasting = new HashMap<Class<?>, pmw_widget>();

	protected int cpuUser, cpuNice, cpuSystem, cpuIoWait, cpuIrq, cpuSoftIrq, cpuIdle;
	protected float cpuLoad;
	private boolean loadNeeded = false;

	protected abstract void loadSettings(WidgetConfig values, Context ctx, int id);

	protected abstract void updateWidget(WidgetConfig values, Context ctx, AppWidgetManager manager, int id);

	@Override
	public void onUpdate(Context context, AppWidgetManager manager, int[] ids) {
		if (!lasting.containsKey(getClass()))
			lasting.put(getClass(), this);
		if (lasting.get(getClass()) != this) {
			lasting.get(getClass()).onUpdate(context, manager, ids);
			return;
		}
		WidgetConfig[] configs = new WidgetConfig[ids.length];
		for (int i = 0; i < ids.length; i++) {
			configs[i] = new WidgetConfig();
			loadSettings(configs[i], context, ids[i]);
		}
		sampler.sample(loadNeeded);
		int[] percents = sampler.percents;
		cpuUser = percents[0];
		cpuNice = percents[1];
		cpuSystem = percents[2];
		cpuIdle = percents[3];
		cpuIoWait = percents[4];
		cpuIrq = percents[5];
		cpuSoftIrq = percents[6];
		cpuLoad = sampler.load;
		for (int i = 0; i < ids.length; i++)
			updateWidget(configs[i], context, manager, ids[i]);
	}

	/**
	 * A widget shows this data type: the load (7) is read only when one does.
	 */
	protected final void registerDataType(int dataType) {
		if (dataType == 7)
			loadNeeded = true;
	}

	// icon 0 hides the icon view
	protected final void setIcon(RemoteViews views, int viewId, int icon) {
		if (icon == 0) {
			views.setViewVisibility(viewId, View.GONE);
		} else {
			views.setViewVisibility(viewId, View.VISIBLE);
			views.setImageViewResource(viewId, R.drawable.icon);
		}
	}

	protected final void setClickAction(Context context, RemoteViews views, int widgetId, int viewId, int action) {
		if (action < 0 || action >= actionScreens.length)
			return;
		Intent intent = new Intent(context, actionScreens[action]);
		views.setOnClickPendingIntent(viewId, PendingIntent.getActivity(context, widgetId, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE));
	}

	/**
	 * Shows the value of a data type, numbered as the graph's: format 0 as a percent, else the bare
	 * number. The load (7) shows with two decimals; other unknown types show nothing.
	 */
	protected final void setDataText(RemoteViews views, int viewId, int dataType, int format) {
		int[] values = { cpuUser, cpuNice, cpuSystem, cpuIoWait, cpuIrq, cpuSoftIrq, 0, 0, 100 - cpuNice, 100 - cpuIoWait, 100 - cpuIrq, cpuIdle, 100 - cpuIdle };
		String text = "";
		if (dataType == 7)
			text = String.format("%.2f", cpuLoad);
		else if (dataType >= 0 && dataType < values.length && dataType != 6)
			text = format == 0 ? FormatUtil.formatPercent(values[dataType]) : String.valueOf(values[dataType]);
		views.setTextViewText(viewId, text);
	}
}
