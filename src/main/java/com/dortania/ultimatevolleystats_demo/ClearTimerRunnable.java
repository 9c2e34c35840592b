package com.dortania.ultimatevolleystats_demo;

/**
 * Cancels activity.toast and sets mayhaverefresh, so gestures are accepted again.
 */
class ClearTimerRunnable implements Runnable {
	final TeamStatsActivity activity;
	
	ClearTimerRunnable(TeamStatsActivity act) {
		activity = act;
	}

	@Override
	public void run() { 
		// cancel the toast and accept input again
		activity.toast.cancel();
		activity.mayhaverefresh = true;
	}
	
	}
