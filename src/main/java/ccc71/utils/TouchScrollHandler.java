/*
 * Turns a view's touch stream into horizontal scrolling of a ScrollTarget or, once a second finger
 * is down, into pinch scaling of it. After each step it notifies the target's change listener.
 * Finger positions come from the one GestureTracker shared by all instances. The fields carry one
 * gesture's state from ACTION_DOWN to ACTION_UP or ACTION_CANCEL.
 */
package ccc71.utils;

import ccc71.utils.android.GestureTracker;
import android.view.MotionEvent;
import android.view.View;

public final class TouchScrollHandler {
	private static GestureTracker tracker = GestureTracker.getInstance();
	private boolean scaling = false;
	private boolean moved=false;
	private int accumulatedDx;
	
    public final boolean onTouch(View view, MotionEvent event, ScrollTarget target)
    {
      // Only events that scroll, scale or end a drag or pinch are reported as handled; ACTION_DOWN
      // is not.
      boolean handled = false;
      switch(event.getAction()) {
      	case MotionEvent.ACTION_DOWN:
      		tracker.onDown(event);
      		accumulatedDx=0;
      		break;
      	case MotionEvent.ACTION_POINTER_2_DOWN:
      	case MotionEvent.ACTION_POINTER_DOWN:
      		tracker.onPointerDown(event);
      		// From here until ACTION_UP or ACTION_CANCEL, moves scale instead of scroll.
      		scaling = true;
      		view.cancelLongPress();
      		handled=true;
      		break;
      	case MotionEvent.ACTION_MOVE:
      		if (scaling==false) {
	      		int dx = tracker.getDeltaX(event);
	      		if (dx != 0) {
	      			target.applyScroll(dx);
	      			accumulatedDx+=dx;
	      			// Moves of 3 px then 4 px add up to 7, past the 5 px slop, so the long press
	      			// is cancelled and the final up is consumed. Smaller jitter still counts as a
	      			// tap.
	      			if (accumulatedDx > 5 || accumulatedDx < -5) {
	      				view.cancelLongPress();
	      				moved=true;
	      			}
	      			if (target.getChangeListener()!=null)
	      				target.getChangeListener().onChange(view,(int)target.getScrollOffset());
	      		}
	      		handled=true;
      		} else {
      			float scale = tracker.getScale(event);
      			// SingleTouchTracker always returns 0, so nothing is scaled with it.
      			// MultiTouchTracker returns 1 unless exactly two pointers are down.
      			if (scale != 0) {
      				target.applyScale(scale);
      				moved=true;
      		         if (target.getChangeListener() != null)
      		           target.getChangeListener().onChange(view, target.getScale());
      			}
      			handled=true;
      		}
      		break;
      	case MotionEvent.ACTION_POINTER_2_UP:
      	case MotionEvent.ACTION_POINTER_UP:
      		// Lifting one finger of a pinch marks the gesture as moved, so the final up is
      		// consumed rather than taken as a tap.
      		moved=true;
      		break;
      	case MotionEvent.ACTION_CANCEL:
      	case MotionEvent.ACTION_UP:
      		// An up or cancel after a drag or pinch is consumed and resets the state. A plain tap
      		// returns false so the view still handles it.
      		if (moved || scaling) {
      			moved=false;
      			view.cancelLongPress();
      			scaling=false;
      			handled=true;
      		}
      		break;
        }

      return handled;
    }
}
