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
		
		activity.prepareRotation();

		//Switch player positions
		for (int i=1; i < activity.positionCount+1; i++) {
			activity.rotatePosition(i, true);
		}
		
		//Also move position 6 when fewer than six positions are in use
		if (activity.positionCount < 6 && activity.gameMode==2 && activity.sixthPositionEnabled && activity.sixthPositionCount>0) {
			activity.rotatePosition(6, false);
		}
	}
}
