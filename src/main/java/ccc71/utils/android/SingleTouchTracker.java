/*
 * Tracks one finger's x position and returns the change since the previous call, truncated to
 * whole pixels. It never scales, so getScale returns 0.
 */
package ccc71.utils.android;

import android.view.MotionEvent;

public class SingleTouchTracker extends GestureTracker {
	int lastX;
	
	@Override
	public void onPointerDown(MotionEvent event) {
	}
	
	@Override
	public float getScale(MotionEvent event) {
		return 0;
	}

	@Override
	public final int getDeltaX(MotionEvent event) {
		int deltaX = (int)(event.getX()-lastX);
		lastX=(int)event.getX();
		return deltaX;
	}

	@Override
	public final void onDown(MotionEvent event) {
		lastX=(int)event.getX();
	}
}
