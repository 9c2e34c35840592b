/*
 * Hands a won point to the activity's recordPointWon with team column 7. Nothing is counted or
 * stored here, and the listener keeps only the activity reference.
 */
package com.dortania.ultimatevolleystats_demo;

import android.content.DialogInterface;

class OpponentAttackErrorClickListener implements DialogInterface.OnClickListener {
	final VolleyStatisticsActivity activity;

	OpponentAttackErrorClickListener(VolleyStatisticsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int whichButton) {
		// An opponent's attack error: a point won, counted in team column 7.
		activity.recordPointWon(7);
	}
}
