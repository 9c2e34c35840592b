package com.dortania.ultimatevolleystats_demo;

import android.view.View;
import android.widget.Button;

/**
 * Toggles between set and match stats and redraws counters and rows.
 */
class SetModeToggleListener implements View.OnClickListener {
	
	final VolleyStatisticsActivity activity;
	
	SetModeToggleListener(VolleyStatisticsActivity activity) {
		
		this.activity = activity;
		
	}

    @Override
    public void onClick(View v) {

        if(activity.vibrationEnabled)
            activity.vibrator.vibrate(50);

        if(activity.setStatsMode){

            // The button label names the mode now shown.
            activity.setStatsMode = false; //going back to match stats

            ((Button)activity.findViewById(R.id.stat_setmode_btn)).setText("Match stats");

        }else{

            activity.setStatsMode = true; //going to set stats

            ((Button)activity.findViewById(R.id.stat_setmode_btn)).setText("Set stats");

        }

        // Counters are refreshed for the new mode first. The rows are then redrawn as on a stats
        // mode change, with player stats only in mode 2.
        activity.updateStatCounters();

        activity.playerUpdateIndex = 0;

        activity.playerSelectionIndex = 0;

        for(int k = 1 ; k< activity.playerCount + 1 ; k++)
            activity.updateStatsRow(k, true);

        if((activity.playerCount < 6) && (activity.statsMode == 2) && (activity.liberoStatsShown) && (activity.selectedPlayer > 0))
            activity.updateStatsRow(6, false);

        if(activity.statsMode == 2){
            activity.updatePlayerStats();
        }

    }

}
