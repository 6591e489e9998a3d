/*
 * Derives a pinch scale from the horizontal gap between the first two pointers. A gap that grows
 * from 100 to 150 px gives 1.5, and 150 becomes the new baseline.
 */
package ccc71.utils.android;

import android.view.MotionEvent;

public final class MultiTouchTracker extends SingleTouchTracker {
	int previousSpan;
	
	@Override
	public final void onPointerDown(MotionEvent event) {
		previousSpan = (int) (event.getX(1) - event.getX(0));
	}
	
	@Override
	public final float getScale(MotionEvent event) {
		if (previousSpan != 0 && event.getPointerCount()==2) {
			float scale = (event.getX(1) - event.getX(0)) / previousSpan;
			previousSpan = (int) (event.getX(1) - event.getX(0));
			return scale;
		}
		return 1;
	}

}
