/*
 * A TabHost that watches touches for horizontal flings. It holds four slide animations and a
 * distance threshold, and gives a speed threshold to its FlingGestureListener. Every touch goes to
 * the GestureDetector first; only events it does not consume reach the tabs. scrollToCurrentTab
 * keeps the selected tab visible when the tab bar sits inside a HorizontalScrollView.
 */
package ccc71.utils.android;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewParent;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.HorizontalScrollView;
import android.widget.TabHost;
import android.widget.TabWidget;

import ccc71.pmw.lib.R;

public class FlingableTabHost extends TabHost {
	private GestureDetector gestureDetector;
	Animation leftInAnim, rightInAnim, leftOutAnim, rightOutAnim;
	int flingThreshold;

	public FlingableTabHost(Context context, AttributeSet attrs) {
		super(context, attrs);

		// Load animations for transition
		leftInAnim = AnimationUtils.loadAnimation(context, R.anim.left_in);
		rightInAnim = AnimationUtils.loadAnimation(context, R.anim.right_in);
		leftOutAnim = AnimationUtils.loadAnimation(context, R.anim.left_out);
		rightOutAnim = AnimationUtils.loadAnimation(context, R.anim.right_out);
		final float scale = this.getResources().getDisplayMetrics().density;
		// 50 dp in pixels: at density 2 the threshold is 100 px.
		flingThreshold = (int) (50 * scale);

		// Set the touch listener that executes the logic on a "fling"
		final int velocity = ViewConfiguration.get(context)
				.getScaledMinimumFlingVelocity() * 15;
		// The required fling speed is fifteen times the system minimum, so only fast swipes count.
		gestureDetector = new GestureDetector(new FlingGestureListener(this, velocity));
	}

	/**
	 * A consumed gesture returns false without reaching the children. Otherwise the event is
	 * dispatched and true is returned, whatever the children did.
	 */
	@Override
	public boolean dispatchTouchEvent(MotionEvent event) {
		// Send the touch events to the gesturedetector
		if (gestureDetector.onTouchEvent(event))
			return false;
		else
			super.dispatchTouchEvent(event);
		return true;
	}

	// Scrolls a horizontally scrollable tab bar so that the current tab is visible
	static void scrollToCurrentTab(FlingableTabHost host) {
		TabWidget tabWidget = host.getTabWidget();
		if (tabWidget == null)
			return;
		ViewParent parent = tabWidget.getParent();
		if (parent instanceof HorizontalScrollView) {
			HorizontalScrollView scrollView = (HorizontalScrollView) parent;
			int scrollX = scrollView.getScrollX();
			View tab = tabWidget.getChildAt(host.getCurrentTab());
			int left = tab.getLeft();
			int right = tab.getRight();
			// Example with scrollX 200 and host width 480: a tab at left 150 scrolls to 150. A tab
			// whose right edge is 800, past 680, scrolls to 320.
			if (left < scrollX)
				scrollView.scrollTo(left, 0);
			if (right > scrollX + host.getWidth())
				scrollView.scrollTo(right - host.getWidth(), 0);
		}
	}
}
