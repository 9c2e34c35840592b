/*
 * Takes a point off the side chosen by the opponent radio button, never going below zero, then
 * rewrites the score text in the activity and the dialog.
 */
package com.dortania.ultimatevolleystats_demo;

import android.app.AlertDialog;
import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;

class PointsDecrementClickListener implements View.OnClickListener {
	final DialogShowListener owner;
	private final AlertDialog dialog;

	PointsDecrementClickListener(final DialogShowListener owner,
			AlertDialog dialog) {
		this.owner = owner;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		if (((RadioButton) dialog.findViewById(R.id.edit_opppoints))
				.isChecked()) {
			// The zero check means a press at 0 still redraws the text without changing it.
			if (owner.activity.scoreAway > 0)
				owner.activity.scoreAway--;
		} else {
			if (owner.activity.scoreHome > 0)
				owner.activity.scoreHome--;
		}
		// For example, home 12 and away 3 with home selected becomes "11-3".
		owner.activity.scoreText = owner.activity.scoreHome + "-"
				+ owner.activity.scoreAway;
		((TextView) dialog.findViewById(R.id.points_txt))
				.setText(owner.activity.scoreText);
	}
}
