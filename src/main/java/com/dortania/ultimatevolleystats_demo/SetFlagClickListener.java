package com.dortania.ultimatevolleystats_demo;

import android.content.DialogInterface;

class SetFlagClickListener implements DialogInterface.OnClickListener {
	final VolleyStatisticsActivity activity;

	SetFlagClickListener(VolleyStatisticsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int whichButton) {
		// Ends the set with true; ClearFlagClickListener passes false.
		activity.attackFlag = true;
		activity.recordReceive(true);
	}
}
