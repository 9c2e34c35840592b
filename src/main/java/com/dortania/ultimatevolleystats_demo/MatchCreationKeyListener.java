/*
 * Handles the back key during match creation. On key release, if matchId is set and
 * deleteMatchCascade reports success, it shows a toast, clears the id and reloads the latest
 * match. The dialog is cancelled either way, and other key events return false.
 */
package com.dortania.ultimatevolleystats_demo;

import android.content.DialogInterface;
import android.view.KeyEvent;
import android.widget.Toast;

class MatchCreationKeyListener implements DialogInterface.OnKeyListener {
	final VolleyStatisticsActivity activity;
	
	MatchCreationKeyListener(VolleyStatisticsActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
		if(keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
			
			//Match was added to the database, but user aborts it
			if(activity.matchId > -1 && activity.db.deleteMatchCascade(activity.matchId)) {
				Toast.makeText(activity.getBaseContext(), "Match creation canceled,\n" + "loading latest match!", Toast.LENGTH_SHORT).show();
				
				// -1 is the same no-match value that the guard above tests with matchId > -1.
				activity.matchId = -1;
				activity.loadLastMatch();
			}
			dialog.cancel();
			
		} else {
			return false;
		}
		return true;
	}	
}
