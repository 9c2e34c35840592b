/*
 * Dialog click listener with an empty body: clicking runs no app code beyond the dialog's own
 * default handling.
 */
package com.dortania.ultimatevolleystats_demo;

import android.content.DialogInterface;

class CancelDialogClickListener implements android.content.DialogInterface.OnClickListener {
	
	CancelDialogClickListener(VolleyStatisticsActivity volleyactivity) {
		activity = volleyactivity;
	}
	public void onClick(DialogInterface dialog, int i) {
	}
	
	final VolleyStatisticsActivity activity;
}
