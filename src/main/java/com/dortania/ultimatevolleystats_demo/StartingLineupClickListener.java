/*
 * Handles a pick in the starting line-up dialog. A bench player with rooli 5 is refused with a
 * toast. Any other player moves from bench to court at the current slot, lineupIndex advances, and
 * the dialog is dismissed.
 */
package com.dortania.ultimatevolleystats_demo;

import android.content.DialogInterface;
import android.widget.Toast;

class StartingLineupClickListener implements DialogInterface.OnClickListener {
	final VolleyStatisticsActivity activity;
	
	StartingLineupClickListener(VolleyStatisticsActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int position) {
		if(activity.benchPlayers.get(position).getInt(activity.benchPlayers.get(position).getColumnIndexOrThrow("rooli")) != 5) {
			// Inserting at lineupIndex - 1 keeps the court list in slot order, with slot 1 at
			// index 0.
			activity.courtPlayers.add(activity.lineupIndex - 1, activity.benchPlayers.get(position));				
			activity.benchPlayers.remove(position);
		
			activity.lineupIndex++;
			dialog.dismiss();

		} else {
			Toast.makeText(activity.getBaseContext(), "LIB can't be selected to the starting line-up", Toast.LENGTH_SHORT).show();
		}
	}	
}
