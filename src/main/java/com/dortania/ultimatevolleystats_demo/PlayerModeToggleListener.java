/*
 * Switches the statistics view between viewMode 1 and 2 on each click and mirrors the choice in
 * scoreBoard.showPl and the button label. It then rebuilds every action row and the scoreboard so
 * they match the new mode.
 */
package com.dortania.ultimatevolleystats_demo;

import android.view.View;
import android.widget.Button;

class PlayerModeToggleListener implements View.OnClickListener{
	
	final VolleyStatisticsActivity activity;
	
	PlayerModeToggleListener(VolleyStatisticsActivity activity) {
		
		this.activity = activity;
		
	}
	
	@Override
	public void onClick(View v) {

        if(activity.vibrateEnabled)
            activity.vibrator.vibrate(50);

        if(activity.viewMode == 1){

            activity.viewMode = 2;

            activity.scoreBoard.showPl = true;

            ((Button)activity.findViewById(R.id.stat_playermode_btn)).setText("Player stats");

        }else{

            activity.viewMode = 1;

            activity.scoreBoard.showPl = false;

            ((Button)activity.findViewById(R.id.stat_playermode_btn)).setText("Team stats");

        }

        activity.ownPoints = 0;

        activity.ownErrorPoints = 0;

        for(int k = 1 ; k< activity.actionCount + 1 ; k++)
            activity.updatePlayerStats(k, true);

        // Row 6 is also refreshed, with false, only in mode 2 when fewer than 6 actions are shown,
        // countSetErrors is on and a player is selected.
        if((activity.actionCount < 6) && (activity.viewMode == 2) && (activity.countSetErrors) && (activity.selectedPlayer > 0))
            activity.updatePlayerStats(6, false);

        activity.updateScoreBoard();

	}

}
