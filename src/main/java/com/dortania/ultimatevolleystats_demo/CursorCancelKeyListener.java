/*
 * On Back release, closes the given cursor when there is one, sets the activity's selectedTeamId
 * to -1 and cancels the dialog, consuming the event.
 */
package com.dortania.ultimatevolleystats_demo;

import android.content.DialogInterface;
import android.database.Cursor;
import android.view.KeyEvent;

class CursorCancelKeyListener implements DialogInterface.OnKeyListener {
	final VolleyStatisticsActivity activity;
	private final Cursor cursor;

	CursorCancelKeyListener(VolleyStatisticsActivity activity, Cursor cursor) {
		this.activity = activity;
		this.cursor = cursor;
	}

	@Override
	public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
		if ((keyCode == KeyEvent.KEYCODE_BACK)
				&& (event.getAction() == KeyEvent.ACTION_UP)) {
			// A null cursor is allowed; only the close is skipped for it.
			if (cursor != null) {
				cursor.close();
			}
			activity.selectedTeamId = -1L;
			dialog.cancel();
			return true;
		} else
			return false;
	}
}
