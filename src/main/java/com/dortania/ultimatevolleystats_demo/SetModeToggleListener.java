/*
 * Flips setStatsMode between set and match statistics on each click and relabels its button. It
 * then calls refreshTotals and rebuilds the action rows 1 to actionCount from zeroed ownPoints and
 * ownErrorPoints; the scoreboard is redrawn only in viewMode 2.
 */
package com.dortania.ultimatevolleystats_demo;

import android.view.View;
import android.widget.Button;

class SetModeToggleListener implements View.OnClickListener {
	
	final VolleyStatisticsActivity activity;
	
	SetModeToggleListener(VolleyStatisticsActivity activity) {
		
		this.activity = activity;
		
	}

    @Override
    public void onClick(View v) {

        if(activity.vibrateEnabled)
            activity.vibrator.vibrate(50);

        if(activity.setStatsMode){

            activity.setStatsMode = false; //going back to match stats

            ((Button)activity.findViewById(R.id.stat_setmode_btn)).setText("Match stats");

        }else{

            activity.setStatsMode = true; //going to set stats

            ((Button)activity.findViewById(R.id.stat_setmode_btn)).setText("Set stats");

        }

        activity.refreshTotals();

        activity.ownPoints = 0;

        activity.ownErrorPoints = 0;

        for(int k = 1 ; k< activity.actionCount + 1 ; k++)
            activity.updatePlayerStats(k, true);

        // The row 6 refresh uses the same test as PlayerModeToggleListener, so both toggles leave
        // the rows alike.
        if((activity.actionCount < 6) && (activity.viewMode == 2) && (activity.countSetErrors) && (activity.selectedPlayer > 0))
            activity.updatePlayerStats(6, false);

        if(activity.viewMode == 2){
            activity.updateScoreBoard();
        }

    }

}
