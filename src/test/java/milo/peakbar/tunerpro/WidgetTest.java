package milo.peakbar.tunerpro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAppWidgetManager;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "hdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class WidgetTest {

	// density 1.5: a 2x1 graph is 144x72 dp, so 216x108 px, with 3 px bars; data2 is the load by default
	@Test
	public void updatesToNewProvidersDrawOneHistory() {
		Context context = RuntimeEnvironment.getApplication();
		AppWidgetManager manager = AppWidgetManager.getInstance(context);
		ShadowAppWidgetManager host = shadowOf(manager);
		int id = 1;
		host.bindAppWidgetId(id, new ComponentName(context, pmw_widget_graph_2x1.class));
		// data1 as the user's CPU share, on a fixed 0-100 scale: a busy interval draws a bar
		context.getSharedPreferences("pmw_settings", Context.MODE_PRIVATE).edit().putInt("data1_" + id, 0).commit();

		for (int update = 1; update <= 3; update++) {
			busy(100);
			// as on a device, each update broadcast reaches a new provider object
			new pmw_widget_graph_2x1().onUpdate(context, manager, new int[] { id });
			Bitmap graph = ((BitmapDrawable) ((ImageView) host.getViewFor(id).findViewById(R.id.widget_graph)).getDrawable()).getBitmap();
			assertEquals(216, graph.getWidth());
			assertEquals(108, graph.getHeight());
			int bars = 0;
			for (int x = 1; x < 216 / 3; x++)
				if (graph.getPixel(216 - 3 * (x + 1), 105) != 0)
					bars++;
			assertEquals(update, bars);
		}
		View view = host.getViewFor(id);
		String cpu = text(view, R.id.widget_data_1);
		assertTrue(cpu, cpu.matches("\\d+%"));
		String load = text(view, R.id.widget_data_2);
		assertTrue(load, load.matches("\\d+\\.\\d\\d"));
	}

	// Robolectric's SystemClock.sleep does not wait: spin, which also gives the CPU a user share
	private static void busy(long millis) {
		long end = System.nanoTime() + millis * 1000000;
		while (System.nanoTime() < end)
			;
	}

	private static String text(View view, int id) {
		return ((TextView) view.findViewById(id)).getText().toString();
	}
}
