package com.dortania.ultimatevolleystats_demo;

import java.util.TimerTask;

/**
 * Runs on the Timer thread, so it posts the save-button reset to the UI thread.
 */
class SaveButtonTimerTask extends TimerTask {
    final VolleyStatisticsActivity activity;
    SaveButtonTimerTask(VolleyStatisticsActivity activity) {
        this.activity = activity;
    }
    @Override
    public void run() {
        activity.runOnUiThread(new SaveButtonResetRunnable(this));
    }
}
