/*
 * Supplies one lazily created tracker for the whole process: MultiTouchTracker when
 * VersionUtils.isAtLeast(5), else SingleTouchTracker. Callers reset it with onDown or
 * onPointerDown, then read per-move deltas or scale factors.
 */
package ccc71.utils.android;

import android.view.MotionEvent;

import ccc71.utils.VersionUtils;

public abstract class GestureTracker {
	private static GestureTracker instance = null;
	
	public static GestureTracker getInstance() {
		if (instance != null)
			return instance;
		
		if (VersionUtils.isAtLeast(5)) {
			instance=new MultiTouchTracker();
		} else {
			instance=new SingleTouchTracker();
		}
		return instance;
	}
	
	public abstract void onPointerDown(MotionEvent event);

	public abstract float getScale(MotionEvent event);

	public abstract int getDeltaX(MotionEvent event);

	public abstract void onDown(MotionEvent event);
}
