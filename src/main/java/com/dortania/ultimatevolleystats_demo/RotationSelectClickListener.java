/*
 * Applies a rotation chosen in a spinner dialog. The activity field, the stored current rotation
 * for the match and set, and the scoreboard's copy are all set to one value, and then totals are
 * redrawn. No player position is changed.
 */
package com.dortania.ultimatevolleystats_demo;

import android.content.DialogInterface;
import android.widget.Spinner;

class RotationSelectClickListener implements DialogInterface.OnClickListener {
	final VolleyStatisticsActivity activity;
	/**
	 * The spinner is read only when the button is pressed, so its selection at that moment decides
	 * the rotation.
	 */
	private final Spinner spinner;

	RotationSelectClickListener(VolleyStatisticsActivity activity,
			Spinner spinner) {
		this.activity = activity;
		this.spinner = spinner;
	}

	@Override
	public void onClick(DialogInterface dialog, int whichButton) {
		// Spinner positions are 0-based and rotations 1-based: position 0 is rotation 1. Stored in
		// the database and setInfo before positions redraw.
		activity.rotation = spinner.getSelectedItemPosition() + 1;
		activity.db.setCurrentRotation(activity.matchId, activity.setNumber,
				activity.rotation);
		// The scoreboard keeps its own copy, which would otherwise keep the old rotation.
		activity.scoreBoard.rotation = activity.rotation;
		activity.refreshTotals();
	}
}
