/*
 * Creates the next set of a match from a dialog click. When the set cursor holds more than one
 * row, it only shows a toast. Otherwise it stores team stats and the rotation for the new set and
 * reopens the stats cursor. It then applies any pending replacedPlayer swap to the previous set,
 * copies that set's performances into the new one, and reopens the match view.
 */
package com.dortania.ultimatevolleystats_demo;

import android.content.DialogInterface;
import android.database.Cursor;
import android.widget.Toast;

class NewSetClickListener implements DialogInterface.OnClickListener {
	final VolleyStatisticsActivity activity;
	private final Cursor cursor;
	
	NewSetClickListener(VolleyStatisticsActivity activity, Cursor cursor) {
		this.activity = activity;
		this.cursor = cursor;
	}

	@Override
	public void onClick(DialogInterface dialog, int position) {
		// Example: a cursor with 1 row gives setNumber 2, while 2 or more rows create nothing.
		if(cursor.getCount() > 1) {
			Toast.makeText(activity.getBaseContext(), "Can't create new sets in DEMO-version", Toast.LENGTH_SHORT).show();
			cursor.close();

		} else {
			activity.setNumber = cursor.getCount() + 1;
			
			if(cursor != null) {
				cursor.close();
			}
			
			if(activity.currentStatsCursor != null) {
				activity.currentStatsCursor.close();
			}
			
			activity.db.insertTeamStats(activity.matchId, activity.setNumber);
			activity.db.setCurrentRotation(activity.matchId, activity.setNumber, activity.rotation);
			
			
			// setStatsMode chooses between stats for the new set only and stats for the whole
			// match.
			if(activity.setStatsMode) {
				activity.currentStatsCursor = activity.db.getTeamStats(activity.matchId, activity.setNumber);
			} else {
				activity.currentStatsCursor = activity.db.getTeamStatsByMatch(activity.matchId);
			}
			
			activity.currentStatsCursor.moveToLast();
			// Reads the performances of the set being left, setNumber - 1.
			Cursor lineup_cursor = activity.db.getPerformancesByEra(activity.matchId, activity.setNumber - 1, "paikka");
			
			// Retain modifications from the previous set, e.g. subs that happened in previous sets
			if(lineup_cursor != null) {
				if(lineup_cursor.moveToFirst()) {
					// If there is modifications in current set line-up
					if(activity.replacedPlayer != null) {
						
						do {
							// In a row with rooli 5 and a positive paikka, the replaced player
							// takes that paikka, the row's player gets paikka 0, and the pending
							// swap is cleared.
							if(lineup_cursor.getInt(lineup_cursor.getColumnIndexOrThrow("rooli")) == 5 && lineup_cursor.getInt(lineup_cursor.getColumnIndexOrThrow("paikka")) > 0) {
								activity.db.updatePlayerPerformance(activity.replacedPlayer.getLong(0), -1, -1, lineup_cursor.getInt(lineup_cursor.getColumnIndexOrThrow("paikka")), -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1);
								activity.db.updatePlayerPerformance(lineup_cursor.getLong(0), -1, -1, 0, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1);
								
								activity.replacedPlayer = null;
							}
							
						} while(lineup_cursor.moveToNext());

						// The cursor is read again because the updates changed its rows, and the
						// copy loop below must start from the first row.
						lineup_cursor.close();
						lineup_cursor = activity.db.getPerformancesByEra(activity.matchId, activity.setNumber - 1, "paikka");
						lineup_cursor.moveToFirst();
					}
					
					do {
						// Each previous-set row is inserted for the new set with its column 1
						// value, paikka and rooli, carrying the line-up forward.
						activity.db.insertPlayerPerformance(lineup_cursor.getInt(1), activity.matchId, lineup_cursor.getInt(lineup_cursor.getColumnIndexOrThrow("paikka")), activity.setNumber, lineup_cursor.getInt(lineup_cursor.getColumnIndexOrThrow("rooli")));
					} while(lineup_cursor.moveToNext());
				}
				
				lineup_cursor.close();
			}
			
			activity.openMatch();
			
			activity.setServeSide(activity.isServing);
			activity.updateTitle();
		}
	}
}
