/*
 * Copies a lineup from another match of the current team into the open match. If the team's match
 * list has at least two rows, it takes the second row's match, copies that match's era-1
 * performances into the current match, and sorts the new performances into bench and court lists.
 * It then copies that match's rotation value and refreshes the buttons, rotation and match view.
 */
package com.dortania.ultimatevolleystats_demo;

import android.content.DialogInterface;
import android.database.Cursor;

class LineupLoadClickListener implements DialogInterface.OnClickListener {
	LineupLoadClickListener(VolleyStatisticsActivity volleyactivity){
		activity = volleyactivity;
	}

	public void onClick(DialogInterface dialog, int i) {
		// Set before any lookup, so setNumber becomes 1 even when no lineup is copied.
		activity.setNumber = 1;
		Cursor cursor = activity.db.getMatchesByTeam(activity.teamId);
		if (cursor != null) {
			if(cursor.moveToFirst()){
				// Needs a second row. That row's match is the lineup source; with fewer than two
				// rows, nothing besides setNumber changes.
				if(cursor.moveToNext()) {
					// The lists hold open cursors (see the adds below), so closeListCursors runs
					// before they are cleared.
					activity.closeListCursors();
					activity.benchPlayers.clear();
					activity.courtPlayers.clear();
					int j = cursor.getInt(0);
					Cursor cursor1 = activity.db.getPerformancesByEra(j, 1, "paikka");
					if (cursor1 != null) {
						if(cursor1.moveToFirst()) {
							do {
								// Each source row becomes a new era-1 performance in the current
								// match, with the same column-1 value, paikka and rooli; l is the
								// new row's id.
								long l = activity.db.insertPlayerPerformance(cursor1.getLong(1), activity.matchId, cursor1.getInt(cursor1.getColumnIndexOrThrow("paikka")), 1, cursor1.getInt(cursor1.getColumnIndexOrThrow("rooli")));
								
								Cursor cursor5 = activity.db.getPerformance(l);
								if (cursor5 != null) {
									int k = cursor1.getInt(cursor1.getColumnIndexOrThrow("paikka"));
									if(cursor5.moveToFirst()) {
										// The re-read performance cursor stays open in a list.
										// paikka 0 goes to the bench and any other value goes to
										// the court, e.g. paikka 3 goes to courtPlayers.
										if (k == 0)
											activity.benchPlayers.add(cursor5);
										else
											activity.courtPlayers.add(cursor5);
									}
								}
							} while (cursor1.moveToNext());
	
							Cursor cursor4 = activity.db.getTeamStats(j, 1);
							if (cursor4 != null) {
								// Column 50 of the source match's era-1 team stats becomes the
								// current match's era-1 rotation.
								activity.db.setCurrentRotation(activity.matchId, 1, cursor4.getInt(50));
								cursor4.close();
							}
						}
						cursor1.close();
					}
					// Runs whenever a second match exists, even if the source had no performances.
					activity.refreshPlayerButtons();
					activity.updateRotation(activity.rotation);
					activity.openMatch();
				}
			}
			cursor.close();
		}
	}
	
	final VolleyStatisticsActivity activity;

}
