/*
 * Dialog click listener with an empty body; a click leaves everything to the dialog's own default
 * handling.
 */
package com.dortania.ultimatevolleystats_demo;

import android.content.DialogInterface;

class EmptyDialogClickListener implements DialogInterface.OnClickListener {

	EmptyDialogClickListener(VolleyStatisticsActivity volleyStatisticsActivity) {
		activity = volleyStatisticsActivity;
	}

	public void onClick(DialogInterface dialog,
			int i) {
	}

	final VolleyStatisticsActivity activity;
}
