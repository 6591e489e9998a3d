package ccc71.utils;

import android.view.View;

/**
 * What TouchScrollHandler moves: it scrolls by a drag's x steps and scales by a pinch's ratio.
 */
public interface ScrollTarget {

	interface ChangeListener {
		void onChange(View view, float value);
	}

	void applyScroll(int dx);

	void applyScale(float scale);

	float getScrollOffset();

	float getScale();

	ChangeListener getChangeListener();
}
