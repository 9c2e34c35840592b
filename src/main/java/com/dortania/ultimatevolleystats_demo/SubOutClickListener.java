/*
 * Begins a substitution for the selected court player: fetches that player's row, toasts a value
 * from it, sets the substituting flag and opens the dialog with id 5.
 */
package com.dortania.ultimatevolleystats_demo;

import android.database.Cursor;
import android.view.View;
import android.widget.Toast;

class SubOutClickListener implements View.OnClickListener {
	final VolleyStatisticsActivity activity;

	SubOutClickListener(VolleyStatisticsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View b) {
		int nbre = 0;
		// Index selectedPlayer - 1 treats the selection as 1-based; nbre stays 0 if no cursor
		// comes back.
		Cursor uCursor = activity.db.getPlayer(activity.courtPlayers
				.get(activity.selectedPlayer - 1).getLong(1));
		if (uCursor != null) {
			nbre = uCursor.getInt(1);
			uCursor.close();
		}
		Toast.makeText(activity.getBaseContext(), "SUB OUT:" + nbre, Toast.LENGTH_SHORT).show();
		activity.substituting = true;
		activity.showDialog(5);
	}
}
