/*
 * Handles choosing an entry from a match list. Index 0, the create entry, is redirected to the
 * first match because creation is blocked in the demo. The chosen getMatches() row then supplies
 * the match id and opponent name, and a scan of getTeams() supplies the own team name, before
 * loadMatch runs.
 */
package com.dortania.ultimatevolleystats_demo;

import android.content.DialogInterface;
import android.database.Cursor;
import android.widget.Toast;

class MatchSelectClickListener implements android.content.DialogInterface.OnClickListener {
	
	MatchSelectClickListener(VolleyStatisticsActivity volleyactivity) {
		this.activity = volleyactivity;
	}
	

	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		Cursor cursor;
		Cursor cursor1;
		// Cleared first so that loadMatch only runs when a matching row is actually found.
		activity.matchId = -1;
		if (activity.selectedMatchIndex == 0) {
			activity.selectedMatchIndex = 1;
			Toast.makeText(activity.getBaseContext(), "Can't create matches in DEMO-version, selecting 1. match...", Toast.LENGTH_SHORT).show();
		}
		if (activity.selectedMatchIndex > 0) {
			cursor = activity.db.getMatches();

			if(cursor != null){
				// List entries are one ahead of cursor rows because entry 0 is the create entry,
				// e.g. selectedMatchIndex 3 reads row 2.
				if (cursor.moveToPosition(activity.selectedMatchIndex - 1)) {
					activity.matchId = cursor.getInt(0);
					cursor1 = activity.db.getTeams();
					if (cursor1 != null) {
						if (cursor1.moveToFirst()) {
							do {
								// Compares each team row's id (column 0) with the match row's
								// column 1. If none is equal, ownTeamName keeps its previous
								// value.
								if (cursor1.getLong(0) == cursor.getLong(1)) {
									activity.ownTeamName = cursor1.getString(1);
									break;
								}
							} while (cursor1.moveToNext());
						}
						cursor1.close();
					}
					activity.opponentName = cursor.getString(2);
				}
				cursor.close();
			}

			if(activity.matchId != -1)
				activity.loadMatch(activity.matchId);
		}
	}
	
	
	final VolleyStatisticsActivity activity;
}
