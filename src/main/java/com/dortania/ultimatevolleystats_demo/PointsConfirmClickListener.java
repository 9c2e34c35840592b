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
		// History is cleared before the scores are overwritten with setStat; own points go to stat
		// 3, opponent points to 4.
		owner.activity.undoHistory.clear();
		owner.activity.dbAdapter.setStat(
				owner.activity.ownPoints, owner.activity.matchId,
				owner.activity.currentSet, 3);
		owner.activity.dbAdapter.setStat(
				owner.activity.oppPoints, owner.activity.matchId,
				owner.activity.currentSet, 4);
		this.dialog.dismiss();
		owner.activity.updateScore();
	}
}
