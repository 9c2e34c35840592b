package com.dortania.ultimatevolleystats_demo;

/**
 * Cancels activity.timer and sets inputReady, so gestures are accepted again.
 */
class CancelTimerRunnable implements Runnable {
	final TeamStatsActivity activity;
	
	CancelTimerRunnable(TeamStatsActivity act) {
		activity = act;
	}

	@Override
	public void run() { 
		// cancel the timer and accept input again
		activity.timer.cancel();
		activity.inputReady = true;
	}
	
	}
