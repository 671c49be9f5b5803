/*
 * Turns raw touches on a view into a single left or right swipe callback per gesture. Every event
 * is fed to a GestureDetector whose listener checks horizontal travel and speed, and subclasses
 * override the empty onSwipe methods to react.
 */
package com.valsator.supplier.custom;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

public class OnSwipeTouchListener implements View.OnTouchListener {

	private GestureDetector gestureDetector;

	public OnSwipeTouchListener(Context ctx) {
		gestureDetector = new GestureDetector(ctx, new GestureListener());
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// Returns the detector's answer; because onDown returns true, the view keeps getting the
		// rest of the gesture.
		return gestureDetector.onTouchEvent(event);
	}

	private final class GestureListener extends GestureDetector.SimpleOnGestureListener {

		private static final int SWIPE_THRESHOLD = 10;
		private static final int SWIPE_VELOCITY_THRESHOLD = 10;
		private static final int SWIPE_MAX_OFF_PATH = 50;

		private static final int SWIPE_MIN_DISTANCE = 10;
		private static final int SWIPE_THRESHOLD_VELOCITY = 50;

		private boolean swipeHandled;

		@Override
		public boolean onDown(MotionEvent e) {
			// Resets the once-per-gesture flag at each new touch-down; returning true is what lets
			// the detector go on to report scrolls.
			swipeHandled = false;
			return true;
		}

		@Override
		public boolean onScroll(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
	            // Needs both over 10 px of total travel and an average speed over 50 px/s; fires once
	            // per gesture. Vertical swipe hooks are never called from here.
	            if (swipeHandled) {
	                return false;
	            }
	            // Speed comes from the timestamps of the first down and the current event, not
	            // from the callback's float arguments; Math.max prevents division by zero when
	            // both share a time. For example, 30 px leftward in 100 ms gives speedX -300 px/s,
	            // so onSwipeLeft fires.
	            long duration = Math.max(1, e2.getEventTime() - e1.getEventTime());
	            float speedX = (e2.getX() - e1.getX()) * 1000f / duration;
	            if (e1.getX() - e2.getX() > SWIPE_MIN_DISTANCE && Math.abs(speedX) > SWIPE_THRESHOLD_VELOCITY) {
	                swipeHandled = true;
	                onSwipeLeft();
	                return true;
	            }
	            else
	            if (e2.getX() - e1.getX() > SWIPE_MIN_DISTANCE && Math.abs(speedX) > SWIPE_THRESHOLD_VELOCITY) {
	                swipeHandled = true;
	                onSwipeRight();
	                return true;
	            }
       
			return false;
		}
	}

	public void onSwipeRight() {
	}

	public void onSwipeLeft() {
	}

	public void onSwipeUp() {
	}

	public void onSwipeDown() {
	}
}
