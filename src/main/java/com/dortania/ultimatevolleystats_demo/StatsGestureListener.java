/*
 * Turns gestures on the team statistics screen into commands on TeamStatsActivity. A double tap
 * cycles the amount type, a long press toggles the scope, and a fast, long horizontal swipe moves
 * to the next or previous item. onDown claims every touch so the detector keeps reporting the rest
 * of the gesture. A successful swipe clears inputReady, and the toast-end runnables in this
 * package set it true again.
 */
package com.dortania.ultimatevolleystats_demo;

import android.view.MotionEvent;

/**
 * Gestures on the statistics view. Each is ignored unless both inputReady and gesturesEnabled are set.
 */
class StatsGestureListener extends android.view.GestureDetector.SimpleOnGestureListener {
		final TeamStatsActivity activity;
		
		StatsGestureListener(TeamStatsActivity act) {
			activity = act;
		}
		
		// implement the relevant methods for our gesture detection
        @Override
        public boolean onDoubleTap(MotionEvent motionevent) {
                if ((activity.inputReady) && (activity.gesturesEnabled)) {
                        // Vibration and sound are each optional; the command below runs whatever
                        // they are set to.
                        if (activity.vibration) activity.v.vibrate(100);
                        if (activity.sound2) activity.sp.play(activity.soundKlikId, activity.volume, activity.volume, 0, 0, 1);

                        activity.cycleAmountType();
                }
                // The double tap is reported as handled even when input is blocked.
                return true;
        }

        // claim the touch so the other gestures are delivered
        @Override
        public boolean onDown(MotionEvent motionevent) {
                return true;
        }

        // horizontal swipe moves to the next or previous view
        @Override
        public boolean onFling(MotionEvent motionevent, MotionEvent e2, float velocityX, float velocityY) {
                // Both thresholds scale with screenWidth. A screenWidth of 100 needs 60 pixels of
                // travel and 60 pixels per second.
                int distance_x_threshold = (int)(0.6D * activity.screenWidth);
                int velocity_x_threshold = (int)(0.6D * activity.screenWidth);

                // When input is blocked, this returns false rather than true as onDoubleTap does,
                // so the fling is left unconsumed.
                if ((activity.inputReady) && (activity.gesturesEnabled)) {
                        boolean flag;

                        // A swipe must pass both the distance and the velocity threshold,
                        // otherwise it is not consumed.
                        if ((Math.abs(e2.getX() - motionevent.getX()) < distance_x_threshold) || (Math.abs(velocityX) < velocity_x_threshold)) {
                                // Example with screenWidth 1000: a 500 pixel drag at 2000 pixels
                                // per second misses the 600 pixel distance, so nothing changes.
                                flag = false;
                        } else {
                                // Input is blocked before switching views, so a second fling
                                // cannot start another switch until inputReady is set again.
                                activity.inputReady = false;

                                // Swiping left shows the next view and swiping right the previous
                                // one.
                                if (e2.getX() - motionevent.getX() < 0.0F) {
                                        // A negative difference means the finger ended left of
                                        // where it started.
                                        activity.nextItem();
                                } else {
                                        activity.previousItem();
                                }

                                flag = true;
                        }
                        return flag;
                }
                else
                {
                        return false;
                }
        }
        

        @Override
        public void onLongPress(MotionEvent motionevent) {
            // onLongPress returns nothing, so a long press while input is blocked is simply
            // dropped.
            if ((activity.inputReady) && (activity.gesturesEnabled)) {
                if (activity.vibration) activity.v.vibrate(100);
                if (activity.sound2) activity.sp.play(activity.soundKlikId, activity.volume, activity.volume, 0, 0, 1);
                // Gives the same feedback as a double tap, then toggleScope.
                activity.toggleScope();
            }

        }
}
