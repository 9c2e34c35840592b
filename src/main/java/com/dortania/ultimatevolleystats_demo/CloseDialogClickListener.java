/*
 * Dialog click listener whose onClick does nothing, so a click only triggers the dialog's own
 * default handling.
 */
package com.dortania.ultimatevolleystats_demo;

import android.content.DialogInterface;

class CloseDialogClickListener implements android.content.DialogInterface.OnClickListener {

	CloseDialogClickListener(VolleyStatisticsActivity volleyactivity) {
		activity = volleyactivity;
	}

	public void onClick(DialogInterface dialog, int i) {
	}
	final VolleyStatisticsActivity activity;
}
