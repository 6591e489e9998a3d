/*
 * Home-screen widget that shows two data values and a bar graph of recent samples of the first
 * value. loadSettings reads the widget's settings into the config, picks a default text colour and
 * fixes the pixel size once from screen density. Each updateWidget call builds the remote views,
 * appends one sample to history, redraws the graph, sends it to the widget manager and recycles
 * the bitmap from the previous call. Subclasses set width and height before calling loadSettings
 * here, so the width check keeps their larger size.
 */
package milo.peakbar.tunerpro;

import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.Log;
import android.view.View;
import android.widget.RemoteViews;

import ccc71.pmw.lib.WidgetConfig;
import ccc71.pmw.lib.pmw_recorder;
import ccc71.pmw.lib.pmw_settings;
import ccc71.pmw.lib.pmw_widget;

import java.util.ArrayList;

public class pmw_widget_graph_2x1 extends pmw_widget {
	/**
	 * Pixel size of the graph bitmap; zero until loadSettings runs, and width also caps how many
	 * samples history keeps.
	 */
	protected int width, height;
	protected final int baseWidth = 144;
	protected final int baseHeight = 72;
	/**
	 * Width of each bar and step between bars, in pixels: two per density unit, so 3 at density
	 * 1.5.
	 */
	protected int strokeWidth = 0;

	protected int graphColor = 0;
	/**
	 * Bitmap sent on the previous update, recycled only after its replacement has been handed to
	 * the manager.
	 */
	protected Bitmap lastBitmap = null;

	/**
	 * Holds Integer samples, oldest first.
	 */
	protected ArrayList history;

	public pmw_widget_graph_2x1() {
		super();
		history = new ArrayList();
	}

	@Override
	protected void loadSettings(WidgetConfig values, Context ctx, int id) {
		values.textSize = pmw_settings.getTextSize(ctx, id);
		values.icon = pmw_settings.getIcon(ctx, id);
		
		values.data1 = pmw_settings.getData1(ctx, id);
		values.data2 = pmw_settings.getData2(ctx, id);
		values.textColor = pmw_settings.getTextColor(ctx, id);
		
		// Zero means no colour chosen: backgrounds 1, 3 and 5 get black text, and 0, 2, 4 and 6 or
		// above get white.
		if (values.textColor == 0) {
			if (values.background % 2 != 0 && values.background < 6) {
				values.textColor = Color.BLACK;
			} else {
				values.textColor = Color.WHITE;
			}
		}
		
		registerDataType(values.data1);
		registerDataType(values.data2);

		// The 0.5 rounds to the nearest pixel: at density 2, 144 × 2 + 0.5 = 288.5, giving 288.
		if (width == 0) {
			float noScale = 1;
			final float density = ctx.getResources().getDisplayMetrics().density;
			width = (int) (baseWidth * density + noScale * 0.5f);
			height = (int) (baseHeight * density + noScale * 0.5f);
		}
		
		graphColor = pmw_settings.getGraphColor(ctx, id);
		strokeWidth = (int) (ctx.getResources().getDisplayMetrics().density * 2);
	}
	
	@Override
	protected final void updateWidget(WidgetConfig values, Context ctx, AppWidgetManager manager, int id) {
		RemoteViews v = new RemoteViews(ctx.getPackageName(), R.layout.pmw_widget_graph_s3);
		
		// Row 0 of backgrounds is indexed by the background setting.
		v.setImageViewResource(R.id.widget_bg, backgrounds[0][values.background]);

		v.setTextColor(R.id.widget_data_1, values.textColor);
		v.setTextColor(R.id.widget_data_2, values.textColor);

		if (values.labelMode == 0) {
			v.setTextViewText(R.id.label, ctx.getString(R.string.text_widget_label));
			if (values.labelBackground == true) {
				switch (values.background) {
				case 1:
				case 3:
				case 5:
					v.setImageViewResource(R.id.label_bg, R.drawable.widget_label_white);
					break;
				default:
					v.setImageViewResource(R.id.label_bg, R.drawable.widget_label);
				}
			} else {
				v.setImageViewResource(R.id.label_bg, R.drawable.widget_label_clear);
			}
		} else {
			// Label mode 2 on background 6 or above hides the label view; other non-zero modes
			// keep a blank, clear label.
			if (values.labelMode == 2 && values.background >= 6) {
				v.setViewVisibility(R.id.widget_label, View.GONE);
			}
			v.setTextViewText(R.id.label, " ");
			v.setImageViewResource(R.id.label_bg, R.drawable.widget_label_clear);
		}

		setIcon(v, R.id.widget_icon, values.icon);
		
		if (pmw_recorder.isRecording()) {
			v.setViewVisibility(R.id.recording, View.VISIBLE);
		} else {
			v.setViewVisibility(R.id.recording, View.GONE);
		}

		setClickAction(ctx, v, id, R.id.frame_layout, values.clickAction);

		// -1 means the label has no action of its own and shares the frame's.
		if (values.labelClickAction != -1) {
			setClickAction(ctx, v, id, R.id.label_bg, values.labelClickAction);
		} else {
			setClickAction(ctx, v, id, R.id.label_bg, values.clickAction);
		}

		setDataText(v, R.id.widget_data_1, values.data1, values.dataFormat);
		setDataText(v, R.id.widget_data_2, values.data2, values.dataFormat);

		if (values.textSize != 0) {
			v.setFloat(R.id.widget_data_1, "setTextSize", values.textSize);
			v.setFloat(R.id.widget_data_2, "setTextSize", values.textSize);
		}
		
		// Type 6 and unknown types record 0
		int point = 0;
		// Types 8, 9, 10 and 12 record the complement, 100 minus the value, so 30 percent idle
		// gives 70.
		switch (values.data1) {
		case 0:
			point = cpuUser;
			break;
		case 1:
			point = cpuNice;
			break;
		case 2:
			point = cpuSystem;
			break;
		case 3:
			point = cpuIoWait;
			break;
		case 4:
			point = cpuIrq;
			break;
		case 5:
			point = cpuSoftIrq;
			break;
		case 7:
			point = (int) pmw_settings.scaleLoad(cpuLoad, sampler.getScale());
			break;
		case 8:
			point = 100 - cpuNice;
			break;
		case 9:
			point = 100 - cpuIoWait;
			break;
		case 10:
			point = 100 - cpuIrq;
			break;
		case 11:
			point = cpuIdle;
			break;
		case 12:
			point = 100 - cpuIdle;
			break;
		}
		history.add(point);
		// Keeps at most width samples, more than can be shown: at width 288 and stroke 4, only
		// about 70 bars fit.
		while (history.size() > width) {
			history.remove(0);
		}

		Bitmap bm = drawGraph(values.data1);
		v.setImageViewBitmap(R.id.widget_graph, bm);

		if (manager != null)
			manager.updateAppWidget(id, v);
		else
			Log.d("process_monitor_widget", "appWidgetManager is NULL!");

		// Recycling waits until the manager has the new bitmap.
		if (lastBitmap != null)
			lastBitmap.recycle();
		lastBitmap = bm;
	}

	/**
	 * Draws top and bottom border lines, then one vertical bar per sample from the right edge
	 * leftward, newest first.
	 */
	private Bitmap drawGraph(int dataType) {
		Bitmap retVal = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		Canvas c = new Canvas(retVal);
		Paint p = new Paint();
		p.setDither(true);
		p.setAntiAlias(true);
		p.setColor(graphColor);

		c.drawLine(0, 0, width, 0, p);
		c.drawLine(0, height - 1, width, height - 1, p);

		final int datasize = history.size();

		// Types 0 and 6 are drawn on a fixed 0-100 scale, all others are
		// scaled to the range of the recorded values.
		boolean useFixedMinMax = true;

		switch (dataType) {
		case 0:
		case 6:
			useFixedMinMax = false;
		}

		if (useFixedMinMax) {
			int min = Integer.MAX_VALUE;
			int max = Integer.MIN_VALUE;

			// only the bars that fit on the graph set the scale
			for (int x = 1; x <= datasize && strokeWidth * (x + 1) <= width; x++) {
				int thisPoint = (Integer) history.get(datasize - x);
				if (thisPoint < min)
					min = thisPoint;
				if (thisPoint > max)
					max = thisPoint;
			}

			// Equal values would divide by zero below, so the range is forced to 0..1.
			if (min == max) {
				min = 0;
				max = 1;
			}

			p.setStrokeWidth(strokeWidth);
			for (int x = 1; x <= datasize; x++) {
				// Maps the sample into the recorded range: min 10, max 30, height 144 and value 20
				// give 10 / 20 × 144 = 72 pixels.
				int thisPoint = (int) ((float) ((Integer)history.get(datasize - x) - min) / (float) (max - min) * height);
				// Bar x is width − stroke × (x + 1), so older bars move left until they fall off
				// the bitmap.
				c.drawLine(width - strokeWidth * (x + 1), height - thisPoint, width - strokeWidth * (x + 1), height, p);
			}
			return retVal;
		}

		p.setStrokeWidth(strokeWidth);
		for (int x = 1; x <= datasize; x++) {
			// Percent of height: 50 on a 144-pixel graph gives a 72-pixel bar.
			int thisPoint = (Integer)history.get(datasize - x) * height / 100;
			c.drawLine(width - strokeWidth * (x + 1), height - thisPoint, width - strokeWidth * (x + 1), height, p);
		}

		return retVal;
	}
}
