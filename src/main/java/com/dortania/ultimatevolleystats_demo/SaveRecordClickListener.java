package com.dortania.ultimatevolleystats_demo;

import android.content.DialogInterface;
import android.database.Cursor;
import android.graphics.Typeface;
import android.widget.RadioButton;
import android.widget.Toast;

/**
 * 저장 버튼 클릭 리스너 - 선택된 선수의 기록 저장
 */
class SaveRecordClickListener implements DialogInterface.OnClickListener {
    final VolleyStatisticsActivity activity;

    SaveRecordClickListener(VolleyStatisticsActivity activity) {
        this.activity = activity;
    }

    /**
     * Saves a stat for the selected player. The selection is 1-based, so 0 means no player and
     * leads straight to the toast.
     */
    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (activity.selectedPlayerIndex > 0) {
            activity.eventLog.reset();

            // playerCursors is 0-based, hence the index minus one. Column 1 of that cursor is
            // passed as the player value.
            activity.insertedId = activity.statsDatabase.incrementPlayerStat(1, activity.matchId, ((Cursor) activity.playerCursors.get(activity.selectedPlayerIndex - 1)).getLong(1), activity.playerId, 0, 0);
            activity.eventLog.addIntervalEvent(1, activity.matchId, ((Cursor) activity.playerCursors.get(activity.selectedPlayerIndex - 1)).getLong(1), activity.playerId, 0, 0);

            // An insert result of -1 means the save failed. Then only vibration and an error toast
            // follow, and the event log has already been reset.
            if (activity.insertedId != -1) {
                if (activity.playSoundA) {
                    activity.soundPool.play(activity.soundA, activity.soundVolume, activity.soundVolume, 0, 0, 1);
                }
                else if (activity.playSoundB) {
                    activity.soundPool.play(activity.soundB, activity.soundVolume, activity.soundVolume, 0, 0, 1);
                }
                if (activity.vibrateEnabled) {
                    activity.vibrator.vibrate(150);
                }

                activity.eventLog.recording = true;
                activity.saveButton.setEnabled(activity.eventLog.recording);

                // 로테이션별 팀 스탯 기록 (인덱스 = 로테이션 * 7 + 항목)
                activity.statsDatabase.incrementTeamStatByIndex(1, activity.matchId, activity.playerId, activity.receiveSlot, 2);
                // Same index layout as the team stat above: receiveSlot * 7 + 2.
                activity.eventLog.addEvent(1, activity.matchId, activity.playerId, activity.receiveSlot * 7 + 2);

                if (!activity.lockedRotation) {
                    activity.statsDatabase.incrementTeamStatByIndex(1, activity.matchId, activity.playerId, activity.receiveSlot, 7);
                    activity.eventLog.addEvent(1, activity.matchId, activity.playerId, activity.receiveSlot * 7 + 7);
                }

                if (activity.lockedRotation && activity.pendingRotations > 0) {
                    activity.statsDatabase.incrementTeamStat(1, activity.matchId, activity.playerId, 56);
                    activity.eventLog.addEvent(1, activity.matchId, activity.playerId, 56);
                }

                // Unlike the rally confirm, stat 5 is not counted here, and the phase advances
                // whatever it was.
                activity.statsDatabase.incrementTeamStat(1, activity.matchId, activity.playerId, 4);
                activity.eventLog.addEvent(1, activity.matchId, activity.playerId, 4);

                activity.advancePhase();
                activity.updatePositionsAfterSideout(false);

                // 새로고침
                activity.refreshStats();

                // 선수 버튼 다시 활성화
                for (int i = 1; i < activity.playerCount + 1; i++) {
                    activity.setPlayerButtonEnabled(i, true);
                }
                // With fewer than six players, slot 6 stays disabled in phase 2 while slot
                // limiting is on.
                if (activity.playerCount < 6 && activity.phase == 2 && activity.limitPlayerSlots && activity.selectedPlayerIndex > 0) {
                    activity.setPlayerButtonEnabled(6, false);
                }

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
                // This return keeps the failure handling below for the -1 case only.
                return;
            }
            if (activity.vibrateEnabled) {
                activity.vibrator.vibrate(150);
            }
            Toast.makeText(activity.getBaseContext(), "Saving to DB failed!", Toast.LENGTH_LONG).show();
        }
        else {
            Toast.makeText(activity.getBaseContext(), "Select player first and try again!", Toast.LENGTH_LONG).show();
        }
    }
}
