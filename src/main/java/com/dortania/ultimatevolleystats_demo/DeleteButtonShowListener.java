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
		// Button -3 is the neutral button; its own listener replaces the dialog's dismissing one,
		// so the dialog stays open.
		dialog.getButton(-3).setOnClickListener(new DemoDeleteClickListener(this));
	}

	final VolleyStatisticsActivity activity;
	private final AlertDialog dialog;
}
