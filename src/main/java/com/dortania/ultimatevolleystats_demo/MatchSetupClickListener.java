/*
 * Confirms the player picks for a new match. It closes the activity's list cursors, empties the
 * bench and court lists, and adds a performance for every checked active player. Line-up entry
 * then starts at slot 1, with controls disabled and dialog 4 shown.
 */
package com.dortania.ultimatevolleystats_demo;

import android.content.DialogInterface;
import android.database.Cursor;

class MatchSetupClickListener implements DialogInterface.OnClickListener {
	final VolleyStatisticsActivity activity;
	private final boolean[] flags;
	
	MatchSetupClickListener(VolleyStatisticsActivity activity, boolean [] flags) {
		this.activity = activity;
		this.flags = flags;
	}

	@Override
	public void onClick(DialogInterface dialog, int position) {
		activity.closeListCursors();
		
		activity.benchPlayers.clear();
		activity.courtPlayers.clear();
		
		// Fill in the player database for current match
		Cursor cursor = activity.db.getActivePlayers(activity.teamId);
		if(cursor != null) {
			if(cursor.moveToFirst()) {
				int counter = 0;
				do {
					// flags is indexed by cursor row, so it must follow the getActivePlayers order
					// and hold at least as many entries as there are rows.
					if(flags[counter]) {
						activity.addPerformance(cursor.getInt(0), activity.matchId, 1);
					}
					
					counter++;
				} while(cursor.moveToNext());
			}
			cursor.close();
		}
		
		activity.lineupIndex = 1;
		
		activity.setControlsEnabled(false);
		activity.showDialog(4);
	}
}
