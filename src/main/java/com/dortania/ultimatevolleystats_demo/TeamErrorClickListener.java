/*
 * Passes control to the activity's managed dialog 14 and records nothing itself. The vibrate
 * setting is read fresh on each click.
 */
package com.dortania.ultimatevolleystats_demo;

import android.view.View;

class TeamErrorClickListener implements View.OnClickListener {
	final VolleyStatisticsActivity activity;
	TeamErrorClickListener(VolleyStatisticsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// Vibrates 150 ms when enabled, then shows dialog 14 either way.
		if (activity.vibrateEnabled)
			activity.vibrator.vibrate(150);
		activity.showDialog(14);
	}
}
