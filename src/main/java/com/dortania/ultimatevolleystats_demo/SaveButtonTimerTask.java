package com.dortania.ultimatevolleystats_demo;

import java.util.Timer;
import java.util.TimerTask;

/**
 * Runs on the Timer thread, so it posts the save-button reset to the UI thread. It then cancels
 * its Timer, whose thread ends with this task.
 */
class SaveButtonTimerTask extends TimerTask {
    final VolleyStatisticsActivity activity;
    final Timer timer;
    SaveButtonTimerTask(VolleyStatisticsActivity activity, Timer timer) {
        this.activity = activity;
        this.timer = timer;
    }
    @Override
    public void run() {
        activity.runOnUiThread(new SaveButtonResetRunnable(this));
        timer.cancel();
    }
}
