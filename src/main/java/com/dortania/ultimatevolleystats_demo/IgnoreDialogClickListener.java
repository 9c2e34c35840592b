/*
 * Dialog click listener that does nothing on click, so only the dialog's default handling runs.
 */
package com.dortania.ultimatevolleystats_demo;

import android.content.DialogInterface;

class IgnoreDialogClickListener implements android.content.DialogInterface.OnClickListener {

	IgnoreDialogClickListener(VolleyStatisticsActivity volleyactivity) {
		activity = volleyactivity;
	}

	public void onClick(DialogInterface dialogInterface, int i) {
	}
	final VolleyStatisticsActivity activity;
}
