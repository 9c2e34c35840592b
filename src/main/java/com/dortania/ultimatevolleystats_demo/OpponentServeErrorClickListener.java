/*
 * Records a point won by the own team. It plays feedback, restarts the undo history, and adds
 * three team stats, each with a matching history event. It then rotates or redraws the lineup and
 * makes the own team the serving side. Last, it clears the selections, counters and attack state
 * so the next rally starts fresh.
 */
package com.dortania.ultimatevolleystats_demo;

import android.content.DialogInterface;
import android.widget.RadioButton;

class OpponentServeErrorClickListener implements DialogInterface.OnClickListener {
	final VolleyStatisticsActivity activity;

	OpponentServeErrorClickListener(VolleyStatisticsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int whichButton) {
		// sound2 takes precedence; the first sound plays only when sound2 is off.
		if (activity.sound2Enabled)
			activity.soundPool.play(activity.soundTada, activity.soundVolume,
					activity.soundVolume, 0, 0, 1f);
		else {
			if (activity.soundEnabled)
				activity.soundPool.play(activity.soundClick2, activity.soundVolume,
						activity.soundVolume, 0, 0, 1f);
		}
		if (activity.vibrateEnabled)
			activity.vibrator.vibrate(150);
		// History is cleared and then recording is switched on, so undo covers only the stats
		// added below; the undo button follows recording.
		activity.actionHistory.reset();
		activity.actionHistory.recording = true;
		activity.undoButton.setEnabled(activity.actionHistory.recording);
		// Each increment below is followed by an addEvent for the same match, set and stat, so the
		// history lists exactly what was written. An increment added without its event would be
		// missing from the history.
		activity.db.incrementTeamStatByIndex(1, activity.matchId,
				activity.setNumber, activity.rotation, 1);
		// Rotation stats are keyed as rotation * 7 + 1 in the history; rotation 3 gives 22.
		activity.actionHistory.addEvent(1, activity.matchId,
				activity.setNumber, activity.rotation * 7 + 1);
		// Adds 1 to stat 3, the stat the score dialog stores own points in.
		activity.db.incrementTeamStat(1, activity.matchId,
				activity.setNumber, 3);
		activity.actionHistory.addEvent(1, activity.matchId,
				activity.setNumber, 3);
		// Stat 6 is added on every point recorded here, with no condition.
		activity.db.incrementTeamStat(1, activity.matchId,
				activity.setNumber, 6);
		activity.actionHistory.addEvent(1, activity.matchId,
				activity.setNumber, 6);
		// Checked before setServing(true): positions rotate only with auto-rotate on and the side
		// not serving; otherwise they are redrawn.
		if (!activity.autoRotate || activity.isServing)
			activity.refreshTotals();
		else
			activity.rotateLineup();
		activity.setServeSide(true);
		activity.resetSelections();
		// Auto-select preselects the serve action (2) and player 1.
		if (activity.autoSelect) {
			((RadioButton) activity.findViewById(R.id.serve_btn))
					.setChecked(true);
			((RadioButton) activity.findViewById(R.id.pl_btn1))
					.setChecked(true);
			// selectedAction 2 matches the serve radio button checked just above, so the field and
			// the button agree.
			activity.selectedPlayer = 1;
			activity.selectedAction = 2;
		}
		// Both own-point counters restart at zero for the next rally.
		activity.ownPoints = 0;
		activity.ownErrorPoints = 0;
		// Charts are numbered 1 to actionCount here.
		for (int j = 1; j < activity.actionCount + 1; ++j) {
			// With actionCount 4, this calls updatePlayerStats for 1, 2, 3 and 4, each with true.
			activity.updatePlayerStats(j, true);
		}
		// Entry 6 gets false only with fewer than six actions, viewMode 2, countSetErrors on and a
		// player selected. With autoSelect on, selectedPlayer is 1 at this point, so the last
		// condition holds.
		if (activity.actionCount < 6 && activity.viewMode == 2
				&& activity.countSetErrors && activity.selectedPlayer > 0)
			activity.updatePlayerStats(6, false);
		// The lost-point handlers test firstAttackState > 0, so zeroing it here keeps an earlier
		// attack from being counted in the next rally.
		activity.attackPhase = 0;
		activity.firstAttackState = 0;
		activity.updateTitle();
		// The show_1st_att view is disabled together with that attack reset.
		activity.findViewById(R.id.show_1st_att).setEnabled(false);
	}
}
