/*
 * Runs when the player dialog appears and rewires its three buttons with View listeners. These
 * replace the dialog's dismissing handlers, so clicks don't close it by themselves. The neutral
 * button creates a player, while the negative and positive buttons only show demo refusals. The
 * listener passes itself to each handler so they can reach the activity, and gives the create
 * handler the player cursor and dialog so it can close both.
 */
package com.dortania.ultimatevolleystats_demo;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.database.Cursor;
import android.widget.Button;

class PlayerDialogShowListener implements android.content.DialogInterface.OnShowListener {

	PlayerDialogShowListener(VolleyStatisticsActivity volleyactivity, AlertDialog dialog1, Cursor cursor1) {
		activity = volleyactivity;
		dialog = dialog1;
		cursor = cursor1;
	}

	@Override
	public void onShow(DialogInterface dialog1) {
		// All three start disabled. Positive and negative are enabled once a player is chosen.
		Button button = dialog.getButton(AlertDialog.BUTTON_NEUTRAL);
		button.setEnabled(false);
		button.setOnClickListener(new NewPlayerClickListener(this, cursor, dialog));
		button = dialog.getButton(AlertDialog.BUTTON_NEGATIVE);
		button.setEnabled(false);
		button.setOnClickListener(new DemoDeletePlayerClickListener(this));
		button = dialog.getButton(AlertDialog.BUTTON_POSITIVE);
		button.setEnabled(false);
		button.setOnClickListener(new DemoEditPlayerClickListener(this));
	}

	final VolleyStatisticsActivity activity;
	private final AlertDialog dialog;
	private final Cursor cursor;
}
