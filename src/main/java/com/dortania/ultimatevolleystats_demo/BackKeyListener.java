/*
 * Handles the back key on a dialog: when the key is released, it either returns to the match
 * recorded in previousMatchId or, if none was recorded, loads the latest match.
 */
package com.dortania.ultimatevolleystats_demo;

import android.content.DialogInterface;
import android.view.KeyEvent;
import android.widget.Toast;

class BackKeyListener implements android.content.DialogInterface.OnKeyListener {

	BackKeyListener(VolleyStatisticsActivity volleyactivity) {
		activity = volleyactivity;
	}

	@Override
	public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
		// Only back-key releases are handled; key presses and other keys fall through with false.
		if(event.getKeyCode() != KeyEvent.KEYCODE_BACK || event.getAction() != KeyEvent.ACTION_UP) {
			return false;
		}
		// With no previous match id (-1), there is no match to return to, so the latest match is
		// loaded instead.
		if (activity.previousMatchId == -1) { 
			Toast.makeText(activity.getBaseContext(), "Match creation canceled,\nloading latest match!", Toast.LENGTH_SHORT).show();
			activity.loadLastMatch();
		} else {
			activity.matchId = activity.previousMatchId;
			activity.setControlsEnabled(true);
			activity.openMatch();
		}
		// Returns false even after handling, so the dialog's own back handling still runs.
		return false;
	}

	final VolleyStatisticsActivity activity;
}
