/*
 * Credits a won point through recordPointWon with team column 57. Like the attack error handler,
 * it keeps no state and does no counting itself.
 */
package com.dortania.ultimatevolleystats_demo;

import android.content.DialogInterface;

class OpponentOtherErrorClickListener implements DialogInterface.OnClickListener {
	final VolleyStatisticsActivity activity;
	OpponentOtherErrorClickListener(VolleyStatisticsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int whichButton) {
		// An opponent's other error: a point won, counted in team column 57.
		activity.recordPointWon(57);
	}
}
