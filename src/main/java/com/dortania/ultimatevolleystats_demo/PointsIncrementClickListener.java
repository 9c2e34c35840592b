/*
 * Adds a point to the chosen side in the score dialog and shows the new home-away text; only the
 * confirm handler writes scores to the database.
 */
package com.dortania.ultimatevolleystats_demo;

import android.app.AlertDialog;
import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;

class PointsIncrementClickListener implements View.OnClickListener {
	final DialogShowListener owner;
	private final AlertDialog dialog;

	PointsIncrementClickListener(final DialogShowListener owner,
			AlertDialog dialog) {
		this.owner = owner;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		// Opponent radio checked raises scoreAway, otherwise scoreHome; there is no upper bound.
		if (((RadioButton) dialog.findViewById(R.id.edit_opppoints))
				.isChecked()) {
			owner.activity.scoreAway++;
		} else {
			owner.activity.scoreHome++;
		}
		// For example, home 24 and away 25 with opponent checked gives scoreAway 26 and the text
		// "24-26".
		owner.activity.scoreText = owner.activity.scoreHome + "-"
				+ owner.activity.scoreAway;
		((TextView) dialog.findViewById(R.id.points_txt))
				.setText(owner.activity.scoreText);
	}
}
