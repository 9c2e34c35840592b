package com.dortania.ultimatevolleystats_demo;

import android.content.DialogInterface;
import android.widget.RadioButton;

class NewGameClickListener implements DialogInterface.OnClickListener {
	final VolleyStatisticsActivity activity;

	NewGameClickListener(VolleyStatisticsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int whichButton) {
		// sound2 takes precedence; the first sound plays only when sound2 is off.
		if (activity.sound2Enabled)
			activity.soundPool.play(activity.sound2Id, activity.volume,
					activity.volume, 0, 0, 1f);
		else {
			if (activity.soundEnabled)
				activity.soundPool.play(activity.soundId, activity.volume,
						activity.volume, 0, 0, 1f);
		}
		if (activity.vibrationEnabled)
			activity.vibrator.vibrate(150);
		// History is cleared and then recording is switched on, so undo covers only the stats
		// added below; the undo button follows recording.
		activity.undoHistory.clear();
		activity.undoHistory.recording = true;
		activity.undoButton.setEnabled(activity.undoHistory.recording);
		activity.dbAdapter.addRotationStat(1, activity.matchId,
				activity.currentSet, activity.rotation, 1);
		// Rotation stats are keyed as rotation * 7 + 1 in the history; rotation 3 gives 22.
		activity.undoHistory.record(1, activity.matchId,
				activity.currentSet, activity.rotation * 7 + 1);
		// Adds 1 to stat 3, the stat the score dialog stores own points in.
		activity.dbAdapter.addStat(1, activity.matchId,
				activity.currentSet, 3);
		activity.undoHistory.record(1, activity.matchId,
				activity.currentSet, 3);
		activity.dbAdapter.addStat(1, activity.matchId,
				activity.currentSet, 6);
		activity.undoHistory.record(1, activity.matchId,
				activity.currentSet, 6);
		// Checked before setServing(true): positions rotate only with auto-rotate on and the side
		// not serving; otherwise they are redrawn.
		if (!activity.autoRotate || activity.serving)
			activity.updatePositions();
		else
			activity.rotate();
		activity.setServing(true);
		activity.clearSelection();
		// Auto-select preselects the serve action (2) and player 1.
		if (activity.autoSelect) {
			((RadioButton) activity.findViewById(R.id.serve_btn))
					.setChecked(true);
			((RadioButton) activity.findViewById(R.id.pl_btn1))
					.setChecked(true);
			activity.selectedPlayer = 1;
			activity.selectedAction = 2;
		}
		activity.rallyActionIndex = 0;
		activity.rallyTouchIndex = 0;
		// Charts are numbered 1 to actionCount here.
		for (int j = 1; j < activity.actionCount + 1; ++j) {
			activity.updateActionChart(j, true);
		}
		if (activity.actionCount < 6 && activity.actionPhase == 2
				&& activity.setErrorsInSaldo && activity.selectedPlayer > 0)
			activity.updateActionChart(6, false);
		activity.firstAttackStep = 0;
		activity.firstAttackPlayer = 0;
		activity.updateScore();
		activity.findViewById(R.id.show_1st_att).setEnabled(false);
	}
}
