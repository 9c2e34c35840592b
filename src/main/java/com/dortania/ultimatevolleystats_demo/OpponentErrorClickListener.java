/*
 * Keeps no state of its own. The vibrate setting and the vibrator are read from the activity on
 * each click, so a changed setting applies from the next press. Recording the point is left to the
 * dialog.
 */
package com.dortania.ultimatevolleystats_demo;

import android.view.View;

/**
 * Vibrates for feedback, then opens the activity-managed dialog with id 13 through showDialog.
 */
class OpponentErrorClickListener implements View.OnClickListener {
    final VolleyStatisticsActivity activity;
    OpponentErrorClickListener(VolleyStatisticsActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onClick(View v) {
        if (activity.vibrateEnabled) {
            activity.vibrator.vibrate(150);
        }
        activity.showDialog(13);
    }
}
