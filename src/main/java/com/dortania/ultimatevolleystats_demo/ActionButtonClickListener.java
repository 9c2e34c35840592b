/*
 * Handles a tap on one of the activity's action radio buttons. It plays the optional click sound
 * and a 50 ms vibration, then checks only the tapped button and records its 1-based place in
 * actionButtons as selectedAction. Finally it enables the save button once player, action and
 * level are all chosen and the match is not finished.
 */
package com.dortania.ultimatevolleystats_demo;

import android.view.View;
import android.widget.RadioButton;

import java.util.Iterator;

class ActionButtonClickListener implements android.view.View.OnClickListener {

	ActionButtonClickListener(VolleyStatisticsActivity volleyactivity) {
		activity = volleyactivity;
	}

	public void onClick(View view) {
		if(activity.soundEnabled)
			activity.soundPool.play(activity.soundClick, activity.soundVolume, activity.soundVolume, 0, 0, 1);
		if(activity.vibrateEnabled)
			activity.vibrator.vibrate(50L);
		// 0 means no player has been chosen yet.
		boolean playerSelected = activity.selectedPlayer != 0;
		// Actions are counted from 1, so the first radio button gives selectedAction 1.
		int i = 0;
		for (Iterator iterator = activity.actionButtons.iterator(); iterator.hasNext();) {
			RadioButton radiobutton = (RadioButton) iterator.next();
			i++;
			// The buttons are grouped by hand: every button except the clicked one is unchecked.
			if (radiobutton != view) {
				radiobutton.setChecked(false);
			} else {
				activity.selectedAction = i;
				radiobutton.setChecked(true);
			}
		}

		// Saving is possible only when all three selections are made
		if ((playerSelected & (activity.selectedAction != 0) & (activity.selectedLevel != 0)) && !activity.matchFinished) {
			// The button is only enabled here, never disabled, and matchFinished prevents enabling
			// it.
			activity.findViewById(R.id.save_btn).setEnabled(true);
		}
	}

	/**
	 * The shared activity that supplies the sound and vibration settings, the button list and the
	 * selection fields this listener reads and writes.
	 */
	final VolleyStatisticsActivity activity;
}
