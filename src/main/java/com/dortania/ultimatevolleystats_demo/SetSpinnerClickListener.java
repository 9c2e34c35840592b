/*
 * Switches the match view to the set chosen in a spinner. It closes the cursor it was given and
 * applies a pending replacedPlayer swap to the set being left. It then takes the set number from
 * the spinner and reopens the match, serve side and title.
 */
package com.dortania.ultimatevolleystats_demo;

import android.content.DialogInterface;
import android.database.Cursor;
import android.widget.Spinner;

class SetSpinnerClickListener implements DialogInterface.OnClickListener {
	final VolleyStatisticsActivity activity;
    private final Cursor previousCursor;
    private final Spinner spinner;
	
	SetSpinnerClickListener(VolleyStatisticsActivity activity, Cursor previousCursor, Spinner spinner) {
		this.activity = activity;
		this.previousCursor = previousCursor;
		this.spinner = spinner;
	}

    @Override
    public void onClick(DialogInterface dialog, int position) {
    	if(previousCursor != null) {
    		previousCursor.close();
    	}
    	
		// setNumber is still the set being left, because it changes only from the spinner below,
		// so the swap lands in that set.
		Cursor lineup_cursor = activity.db.getPerformancesByEra(activity.matchId, activity.setNumber, "paikka");
		// Retain modifications from the previous set, e.g. subs that happened in previous sets
		if(lineup_cursor != null) {
			if(lineup_cursor.moveToFirst()) {
				// If there is modifications in current set line-up
				if(activity.replacedPlayer != null) {
					
					do {
						// A row with rooli 5 and a positive paikka gives that paikka to
						// replacedPlayer; the row's player gets paikka 0, and the swap is cleared.
						if(lineup_cursor.getInt(lineup_cursor.getColumnIndexOrThrow("rooli")) == 5 && lineup_cursor.getInt(lineup_cursor.getColumnIndexOrThrow("paikka")) > 0) {
							activity.db.updatePlayerPerformance(activity.replacedPlayer.getLong(0), -1, -1, lineup_cursor.getInt(lineup_cursor.getColumnIndexOrThrow("paikka")), -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1);
							activity.db.updatePlayerPerformance(lineup_cursor.getLong(0), -1, -1, 0, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1);
							
							activity.replacedPlayer = null;
						}
						
					} while(lineup_cursor.moveToNext());

					lineup_cursor.close();
					lineup_cursor = activity.db.getPerformancesByEra(activity.matchId, activity.setNumber - 1, "paikka");
					lineup_cursor.moveToFirst();
				}
			}
			
			lineup_cursor.close();
		}
		
	    // Current set is taken from the spinner selection
	    activity.setNumber = spinner.getSelectedItemPosition() + 1;
	    
	    activity.openMatch();
		
		activity.setServeSide(activity.isServing);
		activity.updateTitle();
    }
}
