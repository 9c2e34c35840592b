package com.dortania.ultimatevolleystats_demo;

import java.util.Timer;
import java.util.TimerTask;

/**
 * Runs on the Timer thread, so the refresh is posted to the UI thread. It then cancels its Timer,
 * whose thread ends with this task.
 */
class UpdateTimerTask extends TimerTask {
    final VolleyStatisticsActivity activity;
    final Timer timer;
    UpdateTimerTask(VolleyStatisticsActivity activity, Timer timer) {
        this.activity = activity;
        this.timer = timer;
    }
    @Override
    public void run() {
        activity.runOnUiThread(new UpdateRunnable(this));
        timer.cancel();
    }
}
