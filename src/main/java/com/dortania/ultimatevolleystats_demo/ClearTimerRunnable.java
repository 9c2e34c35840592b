package com.dortania.ultimatevolleystats_demo;

/**
 * Cancels activity.timer and sets inputReady, so gestures are accepted again.
 */
class ClearTimerRunnable implements Runnable {
	final TeamStatsActivity activity;
	
	ClearTimerRunnable(TeamStatsActivity act) {
		activity = act;
	}

	@Override
	public void run() { 
		// cancel the timer and accept input again
		activity.timer.cancel();
		activity.inputReady = true;
	}
	
	}
