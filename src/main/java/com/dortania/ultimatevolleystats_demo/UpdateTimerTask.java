package com.dortania.ultimatevolleystats_demo;

import java.util.TimerTask;

/**
 * Runs on the Timer thread, so the refresh is posted to the UI thread.
 */
class UpdateTimerTask extends TimerTask {
    final VolleyStatisticsActivity activity;
    UpdateTimerTask(VolleyStatisticsActivity activity) {
        this.activity = activity;
    }
    @Override
    public void run() {
        activity.runOnUiThread(new UpdateRunnable(this));
    }
}
