package milo.peakbar.tunerpro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.appwidget.AppWidgetManager;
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
import org.robolectric.shadows.ShadowAppWidgetManager;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "hdpi")
public class WidgetTest {

	// density 1.5: a 2x1 graph is 144x72 dp, so 216x108 px; by default data1 is the CPU use and data2 the load
	@Test
	public void hostUpdateShowsGraphAndFigures() {
		Context context = RuntimeEnvironment.getApplication();
		AppWidgetManager manager = AppWidgetManager.getInstance(context);
		ShadowAppWidgetManager host = shadowOf(manager);
		int id = host.createWidget(pmw_widget_graph_2x1.class, R.layout.pmw_widget_graph_s3);
		View view = host.getViewFor(id);
		pmw_widget_graph_2x1 widget = (pmw_widget_graph_2x1) host.getAppWidgetProviderFor(id);

		Bitmap graph = ((BitmapDrawable) ((ImageView) view.findViewById(R.id.widget_graph)).getDrawable()).getBitmap();
		assertEquals(216, graph.getWidth());
		assertEquals(108, graph.getHeight());
		assertEquals(1, widget.history.size());
		assertEquals(widget.history.get(0) + "%", text(view, R.id.widget_data_1));
		String load = text(view, R.id.widget_data_2);
		assertTrue(load, load.matches("\\d+\\.\\d\\d"));

		widget.onUpdate(context, manager, new int[] { id });
		assertEquals(2, widget.history.size());
		assertEquals(widget.history.get(1) + "%", text(view, R.id.widget_data_1));
	}

	private static String text(View view, int id) {
		return ((TextView) view.findViewById(id)).getText().toString();
	}
}
