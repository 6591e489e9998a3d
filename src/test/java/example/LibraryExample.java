/*
 * Uses three library pieces in one Robolectric test and prints what each did instead of asserting.
 * A file dialog opens on a cache folder holding one subfolder and one file, and a row is clicked.
 * A drag on a plain view goes through TouchScrollHandler into an in-memory ScrollTarget. A
 * FlingableTabHost gets two tabs styled by TabStyler and is then swiped. The swipe helper builds
 * the same kind of down, move and up sequence for the view and for the tab host.
 */
package example;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.TabHost;
import android.widget.TabWidget;
import android.widget.TextView;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowViewGroup;

import ccc71.utils.FileBrowserDialog;
import ccc71.utils.ScrollTarget;
import ccc71.utils.TouchScrollHandler;
import ccc71.utils.android.FlingableTabHost;
import ccc71.utils.android.TabStyler;
import milo.peakbar.tunerpro.R;

/** A file picker, drag scrolling and flingable styled tabs, used as an app would. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = { LibraryExample.RealTabHost.class, LibraryExample.RealTabSpec.class })
public class LibraryExample {
	// Robolectric runs the real TabHost and TabSpec
	@Implements(TabHost.class)
	public static class RealTabHost extends ShadowViewGroup {
	}

	@Implements(TabHost.TabSpec.class)
	public static class RealTabSpec {
	}

	@Test
	public void run() throws Exception {
		var context = RuntimeEnvironment.getApplication();

		// 1. pick a file
		File dir = new File(context.getCacheDir(), "log");
		// mkdirs also creates the log folder itself, so the dialog's start path exists before it
		// is shown.
		new File(dir, "old").mkdirs();
		// createNewFile returns false when the file already exists, so a file left from an earlier
		// run does no harm.
		new File(dir, "today.txt").createNewFile();
		FileBrowserDialog dialog = new FileBrowserDialog(context, "Logs", dir.getPath(), false,
				file -> System.out.println("picked " + file));
		dialog.show();
		// The list is taken as the first child of the dialog's content frame, so this cast depends
		// on the dialog's layout.
		AdapterView<?> list = (AdapterView<?>) ((ViewGroup) dialog.findViewById(android.R.id.content)).getChildAt(0);
		for (int i = 0; i < list.getCount(); i++)
			System.out.println("row " + i + " " + ((TextView) list.getAdapter().getView(i, null, list)).getText());
		// Clicks position 2 with id 2; which entry that is can be read from the rows printed just
		// above.
		list.performItemClick(null, 2, 2);
		System.out.println("dialog open: " + dialog.isShowing());

		// 2. drag 30 px to the left
		ScrollTarget chart = new ScrollTarget() {
			// offset adds up every dx the handler applies, so after the drag it holds their total.
			float offset;
			public void applyScroll(int dx) { offset += dx; }
			public void applyScale(float scale) { }
			public float getScrollOffset() { return offset; }
			public float getScale() { return 1; }
			public ChangeListener getChangeListener() { return null; }
		};
		TouchScrollHandler touch = new TouchScrollHandler();
		View view = new View(context);
		view.setOnTouchListener((v, event) -> touch.onTouch(v, event, chart));
		// Down at 100, moves to 85 and then 70, up at 70: a 30 px drag to the left, with the
		// resulting offset printed below.
		swipe(view, 100, 85, 70, 70);
		System.out.println("scroll offset: " + chart.getScrollOffset());

		// 3. styled tabs, flung left
		FlingableTabHost tabs = new FlingableTabHost(context, null);
		TabWidget bar = new TabWidget(context);
		// TabHost.setup finds its bar and content by these framework ids, so both ids must be set
		// before setup runs.
		bar.setId(android.R.id.tabs);
		FrameLayout content = new FrameLayout(context);
		content.setId(android.R.id.tabcontent);
		tabs.addView(bar);
		tabs.addView(content);
		// setup must come after both addView calls and before the first addTab.
		tabs.setup();
		TabStyler styler = TabStyler.create();
		int[] labels = { R.string.memory, R.string.monitor };
		for (int i = 0; i < labels.length; i++) {
			View indicator = styler.buildTabView(context, R.drawable.icon, labels[i], i == 0);
			// The tab tag is the label's string, and that tag is what getCurrentTabTag prints.
			tabs.addTab(styler.setIndicator(context, tabs.newTabSpec(context.getString(labels[i])), indicator, labels[i], R.drawable.icon)
					.setContent(tag -> new TextView(context)));
		}
		styler.attachTo(tabs);
		System.out.println("tab before: " + tabs.getCurrentTabTag());
		// Down at 300, one move to 200, up at 100: 200 px to the left within 20 ms.
		swipe(tabs, 300, 200, 100);
		System.out.println("tab after: " + tabs.getCurrentTabTag());
	}

	// down at the first x, moved through the others, up at the last, 10 ms apart
	private static void swipe(View view, int... xs) {
		// All events share t as their down time, and event i is stamped t + 10 * i.
		long t = SystemClock.uptimeMillis();
		// For xs = {300, 200, 100}: i = 0 is DOWN at t, i = 1 is MOVE at t + 10, i = 2 is UP at t
		// + 20, always at y = 50. A single x gives only a DOWN, because i == 0 is tested first.
		for (int i = 0; i < xs.length; i++)
			view.dispatchTouchEvent(MotionEvent.obtain(t, t + 10 * i, i == 0 ? MotionEvent.ACTION_DOWN : i < xs.length - 1 ? MotionEvent.ACTION_MOVE : MotionEvent.ACTION_UP, xs[i], 50, 0));
	}
}
