package com.dortania.ultimatevolleystats_demo;

import android.content.DialogInterface;

class InvokeAction57ClickListener implements DialogInterface.OnClickListener {
	final VolleyStatisticsActivity activity;
	InvokeAction57ClickListener(VolleyStatisticsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int whichButton) {
		// Runs action code 57 when this dialog button is pressed.
		activity.recordPointWon(57);
	}
}
