package com.dortania.ultimatevolleystats_demo;

import android.view.View;
import android.widget.Button;
import android.widget.RadioButton;

import java.util.Timer;

/**
 * Handles the first-attack button, which reception and continuing serves enable.
 */
class ShowFirstAttButtonListener implements View.OnClickListener {
	
	final VolleyStatisticsActivity activity;
	
	ShowFirstAttButtonListener(VolleyStatisticsActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {

        if(activity.soundEnabled)
            activity.soundPool.play(activity.soundClick2, activity.soundVolume, activity.soundVolume, 0, 0, 1);

        if(activity.vibrateEnabled)
            activity.vibrator.vibrate(150);

        activity.pendingButton = (Button)activity.findViewById(R.id.show_1st_att);

        activity.pendingButton.setEnabled(false);   //prevent 1st att button from being pressed twice

        Timer timer = new Timer();
        // UpdateTimerTask runs 800 ms later on a new Timer's own thread, which it then ends.
        timer.schedule(new UpdateTimerTask(activity, timer), 800);

        // Ends the first-attack window, so later attack saves no longer add to team counters 55,
        // 52 or 53.
        activity.attackPhase = 2;
        activity.firstAttackState = 2;
        activity.actionButtons.get(0).setText("ATT");

        // Only the database counter changes here; actionHistory is not incremented.
        activity.db.incrementTeamStat(1, activity.matchId, activity.setNumber, 54);

	}

}
