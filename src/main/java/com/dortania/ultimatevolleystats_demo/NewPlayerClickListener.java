/*
 * Neutral-button handler of the player dialog. It inserts a player with fixed placeholder values
 * and stores the new id as selectedPlayerId, then closes the player cursor and replaces this
 * dialog with dialog 9.
 */
package com.dortania.ultimatevolleystats_demo;

import android.app.AlertDialog;
import android.database.Cursor;
import android.view.View;
import android.widget.Toast;

class NewPlayerClickListener implements android.view.View.OnClickListener {

	NewPlayerClickListener(PlayerDialogShowListener showListener, Cursor cursor1, AlertDialog dialog1) {
		parent = showListener;
		cursor = cursor1;
		dialog = dialog1;
	}

	public void onClick(View view) {
		long l = parent.activity.db.insertPlayer(0, "np", "new", "player", 1);
		// The code treats -1 as a failed insert; the dialog then stays open and no state changes.
		if (l == -1L)
		{
			Toast.makeText(parent.activity.getBaseContext(), "Player creation failed", Toast.LENGTH_LONG).show();
		} else {
			parent.activity.selectedPlayerId = l;
			Toast.makeText(parent.activity.getBaseContext(), "New player created, set values", Toast.LENGTH_SHORT).show();
			// The player cursor is closed because this dialog is being dismissed. Dialog 9 is
			// shown before this one is dismissed.
			if(cursor != null)
				cursor.close();
			parent.activity.showDialog(9);
			dialog.dismiss();
		}
	}

	final PlayerDialogShowListener parent;
	private final Cursor cursor;
	private final AlertDialog dialog;
}
