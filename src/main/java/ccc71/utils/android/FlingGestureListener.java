package ccc71.utils.android;

import android.view.GestureDetector;
import android.view.MotionEvent;

/**
 * A horizontal fling longer than the host's threshold and faster than velocity moves to the next
 * tab (finger to the left) or the previous one (to the right), sliding the views out and in.
 */
final class FlingGestureListener extends GestureDetector.SimpleOnGestureListener {
	final FlingableTabHost host;
	private final int velocity;

	FlingGestureListener(FlingableTabHost host, int velocity) {
		this.host = host;
		this.velocity = velocity;
	}

	@Override
	public final boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
		if (e1 == null)
			return false;
		float dx = e2.getX() - e1.getX();
		if (Math.abs(dx) < host.flingThreshold || Math.abs(velocityX) < velocity || Math.abs(dx) < Math.abs(e2.getY() - e1.getY()))
			return false;
		int current = host.getCurrentTab();
		int next = dx < 0 ? current + 1 : current - 1;
		if (next < 0 || next >= host.getTabWidget().getTabCount())
			return false;
		host.getCurrentView().startAnimation(dx < 0 ? host.leftOutAnim : host.rightOutAnim);
		host.setCurrentTab(next);
		host.getCurrentView().startAnimation(dx < 0 ? host.rightInAnim : host.leftInAnim);
		FlingableTabHost.scrollToCurrentTab(host);
		return true;
	}
}
