package com.dortania.ultimatevolleystats_demo;

import android.app.AlertDialog;
import android.content.DialogInterface;

class DeleteButtonShowListener implements android.content.DialogInterface.OnShowListener {

	DeleteButtonShowListener(VolleyStatisticsActivity volleyactivity, AlertDialog dialog1) {
		activity = volleyactivity;
		dialog = dialog1;
	}

	@Override
	public void onShow(DialogInterface shownDialog) {
		// The neutral button's own listener replaces the dialog's dismissing one, so the dialog
		// stays open.
		dialog.getButton(AlertDialog.BUTTON_NEUTRAL).setOnClickListener(new DemoDeleteClickListener(this));
	}

	final VolleyStatisticsActivity activity;
	private final AlertDialog dialog;
}
