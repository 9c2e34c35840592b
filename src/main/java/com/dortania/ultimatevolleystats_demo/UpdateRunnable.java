package com.dortania.ultimatevolleystats_demo;

/**
 * Runs on the UI thread and enables the activity's pending button again.
 */
class UpdateRunnable implements Runnable {
    final UpdateTimerTask timerTask;
    UpdateRunnable(UpdateTimerTask timerTask) {
        this.timerTask = timerTask;
    }
    @Override
    public void run() {
        timerTask.activity.releaseActionButton();
    }
}
