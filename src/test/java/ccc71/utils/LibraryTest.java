/*
 * Exercises three ccc71.utils widgets under Robolectric. FileBrowserDialog is checked for its
 * listing order, navigation, the callback on a picked file, and hiding the parent link.
 * FlingableTabHost runs with the real TabHost and TabSpec, and a leftward fling must move it to
 * the next tab. TouchScrollHandler is fed drags, a tap and a cancelled pinch, checking both the
 * scroll offset and whether it consumed each up.
 */
package ccc71.utils;

import static android.view.MotionEvent.ACTION_CANCEL;
import static android.view.MotionEvent.ACTION_DOWN;
import static android.view.MotionEvent.ACTION_MOVE;
import static android.view.MotionEvent.ACTION_POINTER_2_DOWN;
import static android.view.MotionEvent.ACTION_UP;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.MotionEvent.PointerCoords;
import android.view.View;
import android.widget.Adapter;
import android.widget.FrameLayout;
import android.widget.TabHost;
import android.widget.TabWidget;
import android.widget.TextView;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.BiFunction;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowViewGroup;

import ccc71.utils.android.FlingableTabHost;

@RunWith(RobolectricTestRunner.class)
public class LibraryTest {
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();
	private final Context context = RuntimeEnvironment.getApplication();

	@Test
	public void browserListsFoldersThenFilesAndHandsOverPickedFile() throws Exception {
		File dir = tmp.newFolder("top");
		// The folders and files are created out of order, so the sorted listing is what puts them
		// in order.
		for (String name : new String[] { "b", "a" })
			new File(dir, name).mkdir();
		for (String name : new String[] { "z.txt", "c.txt" })
			new File(dir, name).createNewFile();
		List<File> picked = new ArrayList<File>();
		FileBrowserDialog dialog = new FileBrowserDialog(context, "Pick", dir.getPath(), false, picked::add);
		dialog.show();
		// The parent link comes first, then folders with a trailing "/", then files, each group
		// sorted by name.
		assertEquals(Arrays.asList("../", "a/", "b/", "c.txt", "z.txt"), rows(dialog));
		// Row 1 is the empty folder "a/", so only "../" remains.
		click(dialog, 1);
		assertEquals(Arrays.asList("../"), rows(dialog));
		click(dialog, 0);
		// After going back with "../", row 3 is c.txt; picking it calls the callback once and
		// closes the dialog.
		click(dialog, 3);
		assertEquals(Arrays.asList(new File(dir, "c.txt")), picked);
		assertFalse(dialog.isShowing());
		// Dropping the parent link shifts every other row up by one.
		dialog.hideParentLink();
		assertEquals(Arrays.asList("a/", "b/", "c.txt", "z.txt"), rows(dialog));
	}

	// Robolectric's TabHost and TabSpec stand-ins keep no TabWidget: these let the real ones run
	@Implements(TabHost.class)
	public static class RealTabHost extends ShadowViewGroup {
	}

	@Implements(TabHost.TabSpec.class)
	public static class RealTabSpec {
	}

	@Test
	@Config(shadows = { RealTabHost.class, RealTabSpec.class })
	public void flingToTheLeftOpensNextTab() {
		FlingableTabHost host = new FlingableTabHost(context, null);
		TabWidget tabs = new TabWidget(context);
		// TabHost.setup() looks up children with these two framework ids, so both must be added
		// first.
		tabs.setId(android.R.id.tabs);
		FrameLayout content = new FrameLayout(context);
		content.setId(android.R.id.tabcontent);
		host.addView(tabs);
		host.addView(content);
		host.setup();
		for (String tag : new String[] { "one", "two" })
			host.addTab(host.newTabSpec(tag).setIndicator(tag).setContent(t -> new TextView(context)));
		long t = SystemClock.uptimeMillis();
		// A drag from x 300 to x 100 at the same height is a fling to the left, which moves from
		// tab 0 to tab 1.
		host.dispatchTouchEvent(MotionEvent.obtain(t, t, ACTION_DOWN, 300, 50, 0));
		host.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, ACTION_MOVE, 200, 50, 0));
		host.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, ACTION_UP, 100, 50, 0));
		assertEquals(1, host.getCurrentTab());
	}

	// A drag scrolls by its x steps and takes its up; a tap's up is left to the view; a pinch that a
	// parent cancels leaves the next drag scrolling.
	@Test
	public void dragTakesTheUpButTapsPassThrough() {
		// A one-element array, so the anonymous target can add to it.
		int[] offset = { 0 };
		ScrollTarget target = new ScrollTarget() {
			public void applyScroll(int dx) { offset[0] += dx; }
			public void applyScale(float scale) { }
			public float getScrollOffset() { return offset[0]; }
			public float getScale() { return 1; }
			public ChangeListener getChangeListener() { return null; }
		};
		TouchScrollHandler handler = new TouchScrollHandler();
		View view = new View(context);
		// Each call builds a single-pointer event at x, at time 0.
		BiFunction<Integer, Integer, Boolean> touch = (action, x) -> handler.onTouch(view, MotionEvent.obtain(0, 0, action, x, 0, 0), target);
		touch.apply(ACTION_DOWN, 100);
		// The moves from 100 to 90 to 80 scroll by -10 twice, giving -20, and the up after a drag
		// is consumed.
		touch.apply(ACTION_MOVE, 90);
		touch.apply(ACTION_MOVE, 80);
		assertTrue(touch.apply(ACTION_UP, 80));
		assertEquals(-20, offset[0]);
		// A down and an up at the same x is a tap, so onTouch returns false and the view gets the
		// up.
		touch.apply(ACTION_DOWN, 80);
		assertFalse(touch.apply(ACTION_UP, 80));
		PointerCoords first = new PointerCoords(), second = new PointerCoords();
		first.x = 80;
		second.x = 180;
		// Two pointers at x 80 and x 180 start a pinch, which the following cancel ends.
		handler.onTouch(view, MotionEvent.obtain(0, 0, ACTION_POINTER_2_DOWN, 2, new int[] { 0, 1 }, new PointerCoords[] { first, second }, 0, 1, 1, 0, 0, 0, 0), target);
		touch.apply(ACTION_CANCEL, 80);
		// After the cancel, a drag from 80 to 70 still scrolls by -10, giving -30 in total.
		touch.apply(ACTION_DOWN, 80);
		touch.apply(ACTION_MOVE, 70);
		assertEquals(-30, offset[0]);
	}

	private static List<String> rows(FileBrowserDialog dialog) {
		Adapter adapter = dialog.gridView.getAdapter();
		List<String> rows = new ArrayList<String>();
		for (int i = 0; i < adapter.getCount(); i++)
			rows.add(((TextView) adapter.getView(i, null, dialog.gridView)).getText().toString());
		return rows;
	}

	private static void click(FileBrowserDialog dialog, int position) {
		// The row view is built the same way as in rows(), and the position doubles as the item
		// id.
		dialog.gridView.performItemClick(dialog.gridView.getAdapter().getView(position, null, dialog.gridView), position, position);
	}
}
