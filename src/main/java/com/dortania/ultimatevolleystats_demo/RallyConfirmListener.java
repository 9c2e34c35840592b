package com.dortania.ultimatevolleystats_demo;

import android.content.DialogInterface;
import android.graphics.Typeface;
import android.widget.RadioButton;

/**
 * Confirms a rally result: plays feedback, restarts the event log, counts team stats, then resets
 * the attack state for the next rally.
 */
class RallyConfirmListener implements DialogInterface.OnClickListener {
    final VolleyStatisticsActivity activity;

    RallyConfirmListener(VolleyStatisticsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // 사운드 재생
        if (activity.playSoundA) {
            // Sound A takes precedence, so at most one sound plays.
            activity.soundPool.play(activity.soundA, activity.soundVolume, activity.soundVolume, 0, 0, 1);
        } else if (activity.playSoundB) {
            activity.soundPool.play(activity.soundB, activity.soundVolume, activity.soundVolume, 0, 0, 1);
        }

        // 진동
        if (activity.vibrateEnabled) {
            activity.vibrator.vibrate(150);
        }

        // The log is cleared before the new events are added, so afterwards it holds only this
        // rally's events.
        activity.eventLog.reset();
        activity.eventLog.recording = true;
        activity.saveButton.setEnabled(activity.eventLog.recording);

        // 로테이션별 팀 스탯 기록 (인덱스 = 로테이션 * 7 + 항목)
        activity.statsDatabase.incrementTeamStatByIndex(1, activity.matchId, activity.playerId, activity.receiveSlot, 2);
        // The log index follows the per-rotation layout; for example, receiveSlot 2 gives 2 * 7 +
        // 2 = 16.
        activity.eventLog.addEvent(1, activity.matchId, activity.playerId, activity.receiveSlot * 7 + 2);
        if (!activity.lockedRotation) {
            activity.statsDatabase.incrementTeamStatByIndex(1, activity.matchId, activity.playerId, activity.receiveSlot, 7);
            activity.eventLog.addEvent(1, activity.matchId, activity.playerId, activity.receiveSlot * 7 + 7);
        }
        // Counted only while the rotation is locked and rotations are pending. pendingRotations is
        // zeroed at the end, so this adds once per confirm.
        if (activity.lockedRotation && activity.pendingRotations > 0) {
            activity.statsDatabase.incrementTeamStat(1, activity.matchId, activity.playerId, 56);
            activity.eventLog.addEvent(1, activity.matchId, activity.playerId, 56);
        }

        activity.statsDatabase.incrementTeamStat(1, activity.matchId, activity.playerId, 4);
        activity.eventLog.addEvent(1, activity.matchId, activity.playerId, 4);
        activity.statsDatabase.incrementTeamStat(1, activity.matchId, activity.playerId, 5);
        activity.eventLog.addEvent(1, activity.matchId, activity.playerId, 5);

        // Advances only from phase 1; any other phase is left as it is.
        if (activity.phase == 1) {
            activity.advancePhase();
        }
        activity.updatePositionsAfterSideout(false);

        // 새로고침
        activity.refreshStats();

        // 리시브 버튼과 레벨 2 자동 선택
        if (activity.autoSelectReceive) {
            ((RadioButton) activity.findViewById(R.id.receive_btn)).setChecked(true);
            activity.mainLevel = 3;
            activity.subLevel = 2;
            ((RadioButton) activity.findViewById(R.id.lvl2_btn)).setTypeface(null, Typeface.BOLD);
            ((RadioButton) activity.findViewById(R.id.lvl2_btn)).setChecked(true);
        }

        activity.resetAttackPhase();
        activity.findViewById(R.id.show_1st_att).setEnabled(false);
        ((RadioButton) activity.actionButtons.get(0)).setText("ATT");
        activity.firstAttackState = 0;
        activity.pendingRotations = 0;
    }
}
