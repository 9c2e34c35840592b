/*
 * Ends a toast period in TeamStatsActivity. While inputReady is false, StatsGestureListener drops
 * every gesture, so this runnable is what makes the screen respond again.
 */
package com.dortania.ultimatevolleystats_demo;

/**
 * Cancels activity.toast and sets inputReady, so gestures are accepted again.
 */
class PlusMinusToastEndRunnable implements Runnable {
	final TeamStatsActivity activity;
	
	PlusMinusToastEndRunnable(TeamStatsActivity act) {
		activity = act;
	}

	@Override
	public void run() { 
		// cancel the toast and accept input again
		activity.toast.cancel();
		activity.inputReady = true;
	}
	
	}
