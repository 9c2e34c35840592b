/*
 * After the score dialog appears, puts decrement, increment and confirm handlers on its neutral,
 * positive and negative buttons; each handler reaches the activity through this object.
 */
package com.dortania.ultimatevolleystats_demo;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.Button;

class DialogShowListener implements DialogInterface.OnShowListener {
	final VolleyStatisticsActivity activity;
	private final AlertDialog dialog;

	DialogShowListener(VolleyStatisticsActivity activity, AlertDialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}

	@Override
	public void onShow(DialogInterface dialogInter) {
		// getButton returns null until the dialog is shown, and a View listener set here replaces
		// the automatic dismissal, so only the confirm handler dismisses it.
		Button button1 = dialog.getButton(DialogInterface.BUTTON_NEUTRAL);
		button1.setOnClickListener(new PointsDecrementClickListener(this,
				dialog));
		Button button2 = dialog.getButton(DialogInterface.BUTTON_POSITIVE);
		button2.setOnClickListener(new PointsIncrementClickListener(this,
				dialog));
		Button button3 = dialog.getButton(DialogInterface.BUTTON_NEGATIVE);
		button3.setOnClickListener(new PointsConfirmClickListener(this, dialog));
	}
}
