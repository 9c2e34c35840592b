/*
 * Commits the edited score: clears the action history, stores home and away points for the current
 * match and set, closes the dialog and updates the title.
 */
package com.dortania.ultimatevolleystats_demo;

import android.app.AlertDialog;
import android.view.View;

class PointsConfirmClickListener implements View.OnClickListener {
	final DialogShowListener owner;
	private final AlertDialog dialog;

	PointsConfirmClickListener(final DialogShowListener owner,
			AlertDialog dialog) {
		this.owner = owner;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		owner.activity.actionHistory.reset();
		// 3 and 4 are the own_points and opp_points column positions in joukkuetilasto.
		owner.activity.db.setTeamStat(
				owner.activity.scoreHome, owner.activity.matchId,
				owner.activity.setNumber, 3);
		owner.activity.db.setTeamStat(
				owner.activity.scoreAway, owner.activity.matchId,
				owner.activity.setNumber, 4);
		// Needed because the show listener replaced the button's automatic dismissal.
		this.dialog.dismiss();
		owner.activity.updateTitle();
	}
}
