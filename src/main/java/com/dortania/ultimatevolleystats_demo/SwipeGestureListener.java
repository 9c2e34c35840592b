/*
 * Turns a long, fast horizontal fling into a switch of the serving side, with optional vibration
 * and sound first. It acts only while the activity has swipe enabled and matchId is above -1, and
 * its thresholds scale with screenWidth.
 */
package com.dortania.ultimatevolleystats_demo;

import android.view.GestureDetector;
import android.view.MotionEvent;

class SwipeGestureListener extends GestureDetector.SimpleOnGestureListener {
    final VolleyStatisticsActivity activity;
    SwipeGestureListener(VolleyStatisticsActivity activity) {
        this.activity = activity;
    }
    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        if (activity.swipeEnabled && activity.matchId > -1) {
            int minDistance = (int)(0.7*activity.screenWidth);
            int targetDistance = (int)(0.9*activity.screenWidth);
            int minVelocity = (int)(0.6*activity.screenWidth);
            // Example: a screenWidth of 1080 needs 756 px of horizontal travel and 648 px/s of
            // horizontal speed; if either falls short, the fling returns false.
            if (!((Math.abs(e2.getX() - e1.getX()) < minDistance) || (Math.abs(velocityX) < minVelocity))) {
                if (activity.vibrateEnabled) {
                    activity.vibrator.vibrate(100);
                }
                if (activity.sound2Enabled) {
                    activity.soundPool.play(activity.soundFling, activity.soundVolume, activity.soundVolume, 0, 0, 1);
                }
                activity.setServeSide(!activity.isServing);
                return true;
            }
        }
        return false;
    }
}
