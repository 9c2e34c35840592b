/*
 * Runs when a starting line-up pick dialog closes. It stores the slot of the player just placed
 * and replaces that court entry with a fresh read. After six picks it sets, saves and shows the
 * rotation and reopens the match; before that it shows the pick dialog again.
 */
package com.dortania.ultimatevolleystats_demo;

import android.content.DialogInterface;
import android.widget.Toast;

class RotationDismissListener implements DialogInterface.OnDismissListener {
	final VolleyStatisticsActivity activity;
	
	RotationDismissListener(VolleyStatisticsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onDismiss(DialogInterface dialog) {
		// The pick already advanced lineupIndex: after the first pick it is 2, giving list index 0
		// and slot 1.
		long player_id = activity.courtPlayers.get(activity.lineupIndex - 2).getLong(0);
		
		activity.db.updatePlayerPerformance(player_id, -1, -1, activity.lineupIndex - 1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1);
		// Replaces the stale cursor with a fresh read that holds the stored slot, and closes the stale one.
		activity.courtPlayers.set(activity.lineupIndex - 2, activity.db.getPerformance(player_id)).close();
		
		if(activity.lineupIndex >= 7) {
			
			// The rotation is the 1-based place of the first court entry whose column 29 is 4;
			// with no match, rotation keeps its old value.
			for(int x = 1; x < activity.courtPlayers.size() + 1; x++) {
				if(activity.courtPlayers.get(x - 1).getInt(29) == 4) {
					activity.rotation = x;
					break;
				}
			}
			
			Toast.makeText(activity.getBaseContext(), "Rotation is now set to: " + activity.rotation , Toast.LENGTH_SHORT).show();
			activity.db.setCurrentRotation(activity.matchId, activity.setNumber, activity.rotation);
			
			activity.openMatch();
			
			activity.setServeSide(activity.isServing);
			activity.updateTitle();
			
			activity.lineupIndex = 0;
			activity.refreshPlayerButtons();
		
		} else {
			activity.showDialog(4);
		}
	}
}
