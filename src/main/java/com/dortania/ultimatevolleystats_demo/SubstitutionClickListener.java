/*
 * Handles choosing a bench player to substitute into the selected court position. A rooli 5 player
 * is refused for positions 2 to 4, and while replacedPlayer is set, further rules compare the pick
 * with it and with the court entry. An accepted rooli 4 pick into a position other than the
 * rotation offers a rotation change. The substitution then goes through removePerformance, the
 * incoming number is toasted, and buttons and totals refresh.
 */
package com.dortania.ultimatevolleystats_demo;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.database.Cursor;
import android.widget.Toast;

class SubstitutionClickListener implements DialogInterface.OnClickListener {
	final VolleyStatisticsActivity activity;
	
	SubstitutionClickListener(VolleyStatisticsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int position) {
		// safe turns false when a rule below refuses the pick; blocking_player is passed to
		// removePerformance.
		boolean safe = true;
		boolean blocking_player = false;
	   	
		// Example: selectedPlayer 3 with a rooli 5 bench player is refused, while positions 1, 5
		// and 6 pass this check.
		if(activity.benchPlayers.get(position).getInt(activity.benchPlayers.get(position).getColumnIndexOrThrow("rooli")) == 5 && (activity.selectedPlayer > 1 && activity.selectedPlayer < 5)) {
			Toast.makeText(activity.getBaseContext(), "Can't select LIB to position " + activity.selectedPlayer, Toast.LENGTH_SHORT).show();
			
		} else {
			long player_id = activity.benchPlayers.get(position).getLong(0);
    		
			// If a player has been replaced by the libero in this set, the replaced player is kept in replacedPlayer
	    	if(activity.replacedPlayer != null) {
	    		if(activity.courtPlayers.get(activity.selectedPlayer - 1).getInt(29) == 5) {
	    			// A rooli 5 pick onto a court entry whose column 29 is 5 is accepted and
	    			// marked blocking_player.
	    			if(activity.benchPlayers.get(position).getLong(activity.benchPlayers.get(position).getColumnIndexOrThrow("rooli")) == 5) {
    					blocking_player = true;    					
    				} else {

		    			// Any other pick onto that entry is accepted only when its id equals
		    			// replacedPlayer's first column.
		    			if(activity.replacedPlayer.getInt(0) != player_id) {
		    				safe = false;
		    				Toast.makeText(activity.getBaseContext(), "Can't substitute LIB to selected player", Toast.LENGTH_SHORT).show();
		    			}
    				}


	    		} else {
	    			// Onto any other court entry, a rooli 5 pick or the replacedPlayer itself is
	    			// refused.
	    			if(activity.benchPlayers.get(position).getLong(activity.benchPlayers.get(position).getColumnIndexOrThrow("rooli")) == 5) {
	    				safe = false;
	    				Toast.makeText(activity.getBaseContext(), "Can't select 2nd LIB to line-up", Toast.LENGTH_SHORT).show();
	    				
	    			} else if (activity.replacedPlayer.getInt(0) == player_id) {
	    				safe = false;
	    				Toast.makeText(activity.getBaseContext(), "Player can't be susbstituted to this position", Toast.LENGTH_SHORT).show();
	    			}
	    		}
	    	}
	    	
	    	if (safe) {
	    		if(activity.benchPlayers.get(position).getLong(activity.benchPlayers.get(position).getColumnIndexOrThrow("rooli")) == 4) {
	    			// Dialogs do not block, so show() returns at once and the substitution below
	    			// proceeds; Yes later copies pendingRotation into rotation.
	    			if(activity.selectedPlayer != activity.rotation) {
	    			
		    			AlertDialog.Builder builder = new AlertDialog.Builder(activity);
						builder.setMessage("New setter coming in, change the rotation to " + activity.selectedPlayer + "?")
							.setCancelable(false)
							.setPositiveButton("Yes", new RotationConfirmListener(this))
							.setNegativeButton("No", new DialogCancelListener(this));
					 
						AlertDialog alert = builder.create();
						alert.show();
	    			}
	    		}
	    		
		    	// Set even when no prompt appears; in the listeners shown it reaches rotation only
		    	// through RotationConfirmListener.
		    	activity.pendingRotation = activity.selectedPlayer;
		    	
		    	activity.removePerformance(player_id, activity.selectedPlayer, position, blocking_player);
				
				// Looks up the player row by column 1 of the court entry now at the selected
				// position and shows that row's column 1.
				Cursor sub_cursor = activity.db.getPlayer(activity.courtPlayers.get(activity.selectedPlayer - 1).getLong(1));
				String subbed_number = "" + sub_cursor.getInt(1);
				sub_cursor.close();
				
				Toast.makeText(activity.getBaseContext(), "SUB IN:" + subbed_number, Toast.LENGTH_SHORT).show();
				
				activity.refreshPlayerButtons();
				activity.refreshTotals();
	
				// The list is dismissed only after an accepted pick, so a refused one leaves it
				// open for another choice.
				dialog.dismiss();
				
	    	}
		}
	}	
}
