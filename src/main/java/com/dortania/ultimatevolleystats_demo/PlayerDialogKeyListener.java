/*
 * Back-key handler for the player dialog. On key release it closes the dialog's player cursor,
 * resets roleId to 0 and cancels the dialog.
 */
package com.dortania.ultimatevolleystats_demo;

import android.content.DialogInterface;
import android.database.Cursor;
import android.view.KeyEvent;

class PlayerDialogKeyListener implements android.content.DialogInterface.OnKeyListener {

	PlayerDialogKeyListener(VolleyStatisticsActivity volleyactivity, Cursor cursor1) {
		activity = volleyactivity;
		cursor = cursor1;
	}

	@Override
	public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
			if(cursor != null)
				cursor.close();
			activity.roleId = 0;
			dialog.cancel();
			// True consumes the release so the dialog is cancelled only here; presses and other
			// keys return false and pass through.
			return true;
		}
		return false;
	}

	final VolleyStatisticsActivity activity;
	private final Cursor cursor;
}
