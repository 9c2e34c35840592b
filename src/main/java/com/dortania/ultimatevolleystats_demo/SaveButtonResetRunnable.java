/*
 * Unselects the activity's save button; because it touches a view, it must run on the UI thread.
 */
package com.dortania.ultimatevolleystats_demo;

class SaveButtonResetRunnable implements Runnable {
    final SaveButtonTimerTask timerTask;
    SaveButtonResetRunnable(SaveButtonTimerTask timerTask) {
        this.timerTask = timerTask;
    }
    @Override
    public void run() {
        timerTask.activity.findViewById(R.id.save_btn).setSelected(false);
    }
}
