/*
 * Records a point lost to an own error by the selected court player. The player stat is written
 * first, and only a successful insert leads to feedback, undo, team stats for the rotation,
 * serving side and first attack, and the serve passing to the opponent. After that the selections
 * are reset, receive is auto-selected and the attack state is cleared. No selection or a failed
 * insert ends in a toast instead.
 */
package com.dortania.ultimatevolleystats_demo;

import android.content.DialogInterface;
import android.database.Cursor;
import android.graphics.Typeface;
import android.widget.RadioButton;
import android.widget.Toast;

/**
 * "Player" of the other own error dialog: records the error for the selected player.
 */
class PlayerOwnErrorClickListener implements DialogInterface.OnClickListener {
    final VolleyStatisticsActivity activity;

    PlayerOwnErrorClickListener(VolleyStatisticsActivity activity) {
        this.activity = activity;
    }

    /**
     * Saves a stat for the selected player. The selection is 1-based, so 0 means no player and
     * leads straight to the toast.
     */
    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (activity.selectedPlayer > 0) {
            // Because the history is cleared first, the player event added after a successful
            // insert becomes the first entry of the new history.
            activity.actionHistory.reset();

            // courtPlayers is 0-based, hence the index minus one. Column 1 of that cursor is
            // passed as the player value.
            activity.insertedId = activity.db.incrementPlayerStat(1, activity.matchId, activity.courtPlayers.get(activity.selectedPlayer - 1).getLong(1), activity.setNumber, 0, 0);

            // An insert result of -1 means the save failed. Then only vibration and an error toast
            // follow, and the event log has already been reset.
            if (activity.insertedId != -1) {
                // Passes the same player value and the same 0, 0 arguments as the insert, so the
                // history entry matches the stored row.
                activity.actionHistory.addPlayerEvent(1, activity.matchId, activity.courtPlayers.get(activity.selectedPlayer - 1).getLong(1), activity.setNumber, 0, 0);
                // sound2Enabled takes precedence, so at most one sound plays.
                if (activity.sound2Enabled) {
                    activity.soundPool.play(activity.soundTadaDown, activity.soundVolume, activity.soundVolume, 0, 0, 1);
                }
                else if (activity.soundEnabled) {
                    activity.soundPool.play(activity.soundClick2, activity.soundVolume, activity.soundVolume, 0, 0, 1);
                }
                if (activity.vibrateEnabled) {
                    activity.vibrator.vibrate(150);
                }

                activity.actionHistory.recording = true;
                // The undo button is enabled from the recording flag, which was set true on the
                // line before.
                activity.undoButton.setEnabled(activity.actionHistory.recording);

                // 로테이션별 팀 스탯 기록 (인덱스 = 로테이션 * 7 + 항목)
                activity.db.incrementTeamStatByIndex(1, activity.matchId, activity.setNumber, activity.rotation, 2);
                // Same index layout as the team stat above: rotation * 7 + 2.
                activity.actionHistory.addEvent(1, activity.matchId, activity.setNumber, activity.rotation * 7 + 2);

                // Stat 7 of the rotation counts only for a point lost while receiving. With
                // rotation 4, its history index is 4 * 7 + 7 = 35.
                if (!activity.isServing) {
                    activity.db.incrementTeamStatByIndex(1, activity.matchId, activity.setNumber, activity.rotation, 7);
                    activity.actionHistory.addEvent(1, activity.matchId, activity.setNumber, activity.rotation * 7 + 7);
                }

                // Both isServing and firstAttackState still hold this rally's values here, because
                // setServeSide(false) and the zeroing of firstAttackState come later.
                if (activity.isServing && activity.firstAttackState > 0) {
                    activity.db.incrementTeamStat(1, activity.matchId, activity.setNumber, 56);
                    activity.actionHistory.addEvent(1, activity.matchId, activity.setNumber, 56);
                }

                // Unlike the rally confirm, stat 5 is not counted here, and the phase advances
                // whatever it was.
                activity.db.incrementTeamStat(1, activity.matchId, activity.setNumber, 4);
                activity.actionHistory.addEvent(1, activity.matchId, activity.setNumber, 4);

                // refreshTotals runs after every increment for this point has been written, so
                // anything it reads back from the database includes them.
                activity.refreshTotals();
                // This call comes after the isServing checks above. Moving it earlier would change
                // which stats are counted.
                activity.setServeSide(false);

                // 새로고침
                activity.resetSelections();

                // 선수 버튼 다시 활성화
                for (int i = 1; i < activity.actionCount + 1; i++) {
                    // With actionCount 6, this calls updatePlayerStats for 1 through 6 with true,
                    // and the check below is skipped.
                    activity.updatePlayerStats(i, true);
                }
                // With fewer than six players, slot 6 stays disabled in phase 2 while slot
                // limiting is on.
                if (activity.actionCount < 6 && activity.viewMode == 2 && activity.countSetErrors && activity.selectedPlayer > 0) {
                    activity.updatePlayerStats(6, false);
                }

                // 리시브 버튼과 레벨 2 자동 선택
                if (activity.autoSelect) {
                    ((RadioButton) activity.findViewById(R.id.receive_btn)).setChecked(true);
                    // Action 3 and level 2 match the receive and level-2 buttons checked here, so
                    // the selection fields and the buttons agree.
                    activity.selectedAction = 3;
                    activity.selectedLevel = 2;
                    ((RadioButton) activity.findViewById(R.id.lvl2_btn)).setTypeface(null, Typeface.BOLD);
                    ((RadioButton) activity.findViewById(R.id.lvl2_btn)).setChecked(true);
                }

                activity.updateTitle();
                activity.findViewById(R.id.show_1st_att).setEnabled(false);
                // The first action button is labelled ATT again, together with the attack state
                // reset below.
                activity.actionButtons.get(0).setText("ATT");
                activity.attackPhase = 0;
                activity.firstAttackState = 0;
                // This return keeps the failure handling below for the -1 case only.
                return;
            }
            // Here the insert failed: no sound, no team stat and no serve change has happened, and
            // the undo button is left as it was.
            if (activity.vibrateEnabled) {
                activity.vibrator.vibrate(150);
            }
            Toast.makeText(activity.getBaseContext(), "Saving to DB failed!", Toast.LENGTH_LONG).show();
        }
        else {
            // With no player selected, there is no database call and no history reset.
            Toast.makeText(activity.getBaseContext(), "Select player first and try again!", Toast.LENGTH_LONG).show();
        }
    }
}
