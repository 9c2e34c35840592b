package com.dortania.ultimatevolleystats_demo;

import android.content.DialogInterface;

class ClearFlagClickListener implements DialogInterface.OnClickListener {
	final VolleyStatisticsActivity activity;
	ClearFlagClickListener(VolleyStatisticsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int whichButton) {
		// Ends the set with false; SetFlagClickListener passes true.
		activity.attackFlag = false;
		activity.recordReceive(true);
	}
}
