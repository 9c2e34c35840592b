/*
 * Unlike the player version, nothing is written for a player first. Every press clears the
 * history, enables undo, and adds the per-rotation error stat. It also adds stat 7 when receiving
 * and stat 56 when serving with a first attack pending, then stats 4 and 5. Each increment has a
 * matching history event. Afterwards the serve passes with setServeSide(false), the selections are
 * reset and, with autoSelect, receive and level 2 are preselected.
 */
package com.dortania.ultimatevolleystats_demo;

import android.content.DialogInterface;
import android.graphics.Typeface;
import android.widget.RadioButton;

/**
 * "Team" of the other own error dialog, a point lost to a team error: plays feedback, restarts
 * the event log, counts team stats, then resets the attack state for the next rally.
 */
class TeamOwnErrorClickListener implements DialogInterface.OnClickListener {
    final VolleyStatisticsActivity activity;

    TeamOwnErrorClickListener(VolleyStatisticsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // 사운드 재생
        if (activity.sound2Enabled) {
            // Sound A takes precedence, so at most one sound plays.
            activity.soundPool.play(activity.soundTadaDown, activity.soundVolume, activity.soundVolume, 0, 0, 1);
        } else if (activity.soundEnabled) {
            activity.soundPool.play(activity.soundClick2, activity.soundVolume, activity.soundVolume, 0, 0, 1);
        }

        // 진동
        if (activity.vibrateEnabled) {
            activity.vibrator.vibrate(150);
        }

        // The log is cleared before the new events are added, so afterwards it holds only this
        // rally's events.
        activity.actionHistory.reset();
        activity.actionHistory.recording = true;
        // The undo button takes its enabled state from recording, which is always true at this
        // point.
        activity.undoButton.setEnabled(activity.actionHistory.recording);

        // 로테이션별 팀 스탯 기록 (인덱스 = 로테이션 * 7 + 항목)
        activity.db.incrementTeamStatByIndex(1, activity.matchId, activity.setNumber, activity.rotation, 2);
        // The log index follows the per-rotation layout; for example, rotation 2 gives 2 * 7 +
        // 2 = 16.
        activity.actionHistory.addEvent(1, activity.matchId, activity.setNumber, activity.rotation * 7 + 2);
        if (!activity.isServing) {
            // With rotation 5, the history logs this at 5 * 7 + 7 = 42.
            activity.db.incrementTeamStatByIndex(1, activity.matchId, activity.setNumber, activity.rotation, 7);
            activity.actionHistory.addEvent(1, activity.matchId, activity.setNumber, activity.rotation * 7 + 7);
        }
        // Counted only when the own team served and the serve stayed in play. firstAttackState is
        // zeroed at the end, so this adds once per confirm.
        if (activity.isServing && activity.firstAttackState > 0) {
            activity.db.incrementTeamStat(1, activity.matchId, activity.setNumber, 56);
            activity.actionHistory.addEvent(1, activity.matchId, activity.setNumber, 56);
        }

        // Stats 4 and 5 each add one on every press, with no condition.
        activity.db.incrementTeamStat(1, activity.matchId, activity.setNumber, 4);
        activity.actionHistory.addEvent(1, activity.matchId, activity.setNumber, 4);
        activity.db.incrementTeamStat(1, activity.matchId, activity.setNumber, 5);
        activity.actionHistory.addEvent(1, activity.matchId, activity.setNumber, 5);

        // Advances only from phase 1; any other phase is left as it is.
        if (activity.viewMode == 1) {
            activity.refreshTotals();
        }
        // This follows every isServing test above, so those tests saw the side from before this
        // point.
        activity.setServeSide(false);

        // 새로고침
        activity.resetSelections();

        // 리시브 버튼과 레벨 2 자동 선택
        if (activity.autoSelect) {
            ((RadioButton) activity.findViewById(R.id.receive_btn)).setChecked(true);
            // Without autoSelect, these fields keep whatever resetSelections left.
            activity.selectedAction = 3;
            activity.selectedLevel = 2;
            ((RadioButton) activity.findViewById(R.id.lvl2_btn)).setTypeface(null, Typeface.BOLD);
            ((RadioButton) activity.findViewById(R.id.lvl2_btn)).setChecked(true);
        }

        activity.updateTitle();
        activity.findViewById(R.id.show_1st_att).setEnabled(false);
        // The ATT label, the disabled show_1st_att and the zeroed attackPhase and firstAttackState
        // together return attack tracking to its start, the same as in
        // PlayerOwnErrorClickListener.
        activity.actionButtons.get(0).setText("ATT");
        activity.attackPhase = 0;
        activity.firstAttackState = 0;
    }
}
