package com.dortania.ultimatevolleystats_demo;

import android.content.DialogInterface;

class InvokeAction7ClickListener implements DialogInterface.OnClickListener {
	final VolleyStatisticsActivity activity;

	InvokeAction7ClickListener(VolleyStatisticsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int whichButton) {
		// Runs action code 7 when this dialog button is pressed.
		activity.recordPointWon(7);
	}
}
