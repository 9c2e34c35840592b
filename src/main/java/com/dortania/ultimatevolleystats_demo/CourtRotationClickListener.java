package com.dortania.ultimatevolleystats_demo;

import android.view.View;

class CourtRotationClickListener implements View.OnClickListener {

	final VolleyStatisticsActivity activity;

	/**
	 * Rotate court
	 */
	CourtRotationClickListener(VolleyStatisticsActivity p_activity) {
		activity = p_activity;
	}

	@Override
	public void onClick(View v) {
		
		activity.rotateLineup();

		//Switch player positions
		for (int i=1; i < activity.actionCount+1; i++) {
			activity.updatePlayerStats(i, true);
		}
		
		//Also move position 6 when fewer than six positions are in use
		if (activity.actionCount < 6 && activity.viewMode==2 && activity.countSetErrors && activity.selectedPlayer>0) {
			activity.updatePlayerStats(6, false);
		}
	}
}
