/*
 * Drives the recording screen of match 1 through Robolectric clicks and dialog presses, then
 * checks what was stored. Each test takes a snapshot of the current set's team row with teamRow,
 * records one or more rallies, and compares a new snapshot using changes. That helper prints only
 * the counters that moved, as "column+delta", so one string pins every side effect of a rally.
 * record turns a court position, an action constant and a level into the three button ids that
 * App.save is given. performance reads one player column. Other assertions check the title's score
 * line, the preselected radio buttons and the rotation.
 */
package com.dortania.ultimatevolleystats_demo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.database.Cursor;
import android.widget.RadioButton;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Recording rallies on the open demo match (own team serves, rotation 1, shirts 7 4 12 9 10 14 at
 * positions 1-6, #12 a centre): Save, opponent errors, opponent attack points and other own
 * errors. Team counters are checked as the joukkuetilasto columns that changed; rotation r's
 * counter k is column r*7+k (1 won, 2 lost, 3 good reception, 4 reception error, 5 poor
 * reception, 6 side-out won, 7 side-out lost).
 */
@RunWith(RobolectricTestRunner.class)
public class RallyRecordingTest {

    /**
     * These indices follow the order of ACTION_BUTTONS, so record picks a button with them; SRV =
     * 1 selects R.id.serve_btn. The tests also use them to index the activity's chartViews and
     * actionButtons lists.
     */
    private static final int ATT = 0, SRV = 1, REC = 2, BLO = 3, DIG = 4, SET = 5;
    /**
     * Indexed by court position minus one, as record subtracts one before the lookup.
     */
    private static final int[] PLAYER_BUTTONS = {R.id.pl_btn1, R.id.pl_btn2, R.id.pl_btn3, R.id.pl_btn4, R.id.pl_btn5, R.id.pl_btn6};
    private static final int[] ACTION_BUTTONS = {R.id.attack_btn, R.id.serve_btn, R.id.receive_btn, R.id.block_btn, R.id.defence_btn, R.id.set_btn};
    /**
     * Indexed by level minus one, so level 1 maps to R.id.lvl1_btn at index 0.
     */
    private static final int[] LEVEL_BUTTONS = {R.id.lvl1_btn, R.id.lvl2_btn, R.id.lvl3_btn, R.id.lvl4_btn};

    @Test
    public void aServeAceIsSavedAndTheNextServeIsPreselected() {
        VolleyStatisticsActivity activity = App.startWithMatch(1);
        int[] before = teamRow(activity);

        App.click(activity, R.id.pl_btn1);
        App.click(activity, R.id.serve_btn);
        // With only a player and an action chosen, Save stays disabled; it turns on once a level
        // is picked.
        assertFalse(activity.findViewById(R.id.save_btn).isEnabled());
        App.click(activity, R.id.lvl1_btn);
        assertTrue(activity.findViewById(R.id.save_btn).isEnabled());
        App.click(activity, R.id.save_btn);

        assertEquals(1, performance(activity, 1, 7)); // player 1 (#7): serve level 1
        // Column 3 counts own points, and rotation 1's won counter is 1*7+1 = 8.
        assertEquals("3+1 8+1", changes(before, teamRow(activity))); // own point, rotation 1 won
        assertEquals("  Demo Team-Opponent  1-0   SET: 1    SRV: Demo Te", activity.getTitle().toString());
        assertEquals(1, activity.chartViews.get(SRV).pos1Count);
        assertEquals(1, activity.scoreBoard.rotPositive);
        // After the point, the same server is preselected for the next serve but no level is, so
        // Save is disabled again.
        assertTrue(checked(activity, R.id.serve_btn));
        assertTrue(checked(activity, R.id.pl_btn1));
        assertFalse(activity.findViewById(R.id.save_btn).isEnabled());
    }

    @Test
    public void aFirstAttackKillAfterTheReceptionWinsTheSideOutAndRotates() {
        VolleyStatisticsActivity activity = App.startWithMatch(1);

        int[] before = teamRow(activity);
        // The opponent's point goes to column 4, and rotation 1's lost counter is 1*7+2 = 9.
        record(activity, 1, SRV, 4); // own serve error: the opponent scores and serves
        assertEquals("4+1 9+1", changes(before, teamRow(activity)));
        assertEquals("  Demo Team-Opponent  0-1   SET: 1    SRV: Opponen", activity.getTitle().toString());
        // Once the opponent serves, receive and level 2 are preselected for the next rally.
        assertTrue(checked(activity, R.id.receive_btn));
        assertTrue(checked(activity, R.id.lvl2_btn));

        before = teamRow(activity);
        record(activity, 2, REC, 2);
        // Rotation 1's good reception counter is 1*7+3 = 10; the rally is still in play, so
        // nothing else changes.
        assertEquals("10+1", changes(before, teamRow(activity)));
        assertEquals("1.ATT", activity.actionButtons.get(ATT).getText().toString());
        assertTrue(checked(activity, R.id.attack_btn));

        before = teamRow(activity);
        record(activity, 3, ATT, 1); // #12, a centre, kills the first attack after a good reception
        // Besides the point (3, 8), rotation 1's side-out won counter 1*7+6 = 13 rises.
        assertEquals("3+1 8+1 13+1 51+1 52+1 55+1", changes(before, teamRow(activity)));
        // current_rot in column 50 goes from 1 to 6 after a won side-out.
        assertEquals(6, teamRow(activity)[50]);
        // Position 1 now shows shirt 4, which was at position 2, so every player moved one
        // position.
        assertEquals("4", activity.playerButtons.get(0).getText().toString());
        assertEquals("  Demo Team-Opponent  1-1   SET: 1    SRV: Demo Te", activity.getTitle().toString());

        // This serve error hands the serve to the opponent again, so the next reception is counted
        // under rotation 6.
        record(activity, 1, SRV, 4);
        before = teamRow(activity);
        record(activity, 3, REC, 3); // poor reception in rotation 6
        record(activity, 3, ATT, 1); // #9, not a centre, kills after it
        // In rotation 6: won 6*7+1 = 43, poor reception 6*7+5 = 47, side-out won 6*7+6 = 48.
        assertEquals("3+1 43+1 47+1 48+1 53+1 55+1", changes(before, teamRow(activity)));
        assertEquals(5, teamRow(activity)[50]);
    }

    @Test
    public void errorsGiveTheOpponentThePoint() {
        VolleyStatisticsActivity activity = App.startWithMatch(1);

        int[] before = teamRow(activity);
        record(activity, 1, SRV, 3); // a level-3 serve stays in play
        // A level-3 serve leaves the rally open, so no counter moves.
        assertEquals("", changes(before, teamRow(activity)));
        assertTrue(checked(activity, R.id.attack_btn));
        record(activity, 2, ATT, 3); // a level-3 attack is an error; after the own serve also col 56
        assertEquals("4+1 9+1 56+1", changes(before, teamRow(activity)));
        assertFalse(activity.isServing);

        before = teamRow(activity);
        record(activity, 3, REC, 4);
        // A reception error counts under rotation 1's reception error (11) and side-out lost (14),
        // besides the lost point (4, 9).
        assertEquals("4+1 9+1 11+1 14+1", changes(before, teamRow(activity)));

        before = teamRow(activity);
        record(activity, 3, REC, 2);
        record(activity, 4, BLO, 4); // an error past the reception loses the side-out
        // The good reception (10) is still counted, but the later block error loses the side-out
        // (14).
        assertEquals("4+1 9+1 10+1 14+1", changes(before, teamRow(activity)));
        assertEquals("  Demo Team-Opponent  0-3   SET: 1    SRV: Opponen", activity.getTitle().toString());
        // A lost side-out leaves the rotation unchanged.
        assertEquals(1, activity.rotation);
    }

    @Test
    public void withDigAndSetShownTheNextStepIsPreselected() {
        // commit writes the flags synchronously before the activity is created.
        RuntimeEnvironment.getApplication().getSharedPreferences("VolleyStatisticsActivity", 0).edit()
                .putBoolean("showdef", true).putBoolean("showset", true).putBoolean("stopdigerr", false).commit();
        VolleyStatisticsActivity activity = App.startWithMatch(1);
        int[] before = teamRow(activity);

        record(activity, 1, SRV, 2);
        // With dig shown, a level-2 serve preselects defence rather than the attack preselected
        // after a level-3 serve in errorsGiveTheOpponentThePoint.
        assertTrue(checked(activity, R.id.defence_btn));
        record(activity, 3, DIG, 2);
        // the setter (#7, at the position of the rotation number) is preselected to set
        assertTrue(checked(activity, R.id.set_btn));
        assertTrue(checked(activity, R.id.pl_btn1));
        // Save is already enabled, so a level was preselected together with the setter and the set
        // action.
        assertTrue(activity.findViewById(R.id.save_btn).isEnabled());
        App.click(activity, R.id.lvl1_btn);
        App.click(activity, R.id.save_btn);
        assertTrue(checked(activity, R.id.attack_btn));
        assertTrue(checked(activity, R.id.lvl1_btn));
        record(activity, 4, ATT, 1);
        // Dig and set add no team counters; only the own point and rotation 1's win remain.
        assertEquals("3+1 8+1", changes(before, teamRow(activity)));
        assertEquals(1, performance(activity, 1, 23)); // set level 1 of #7

        before = teamRow(activity);
        record(activity, 1, SRV, 2);
        record(activity, 3, DIG, 4); // without "stopdigerr" a dig error neither counts nor ends the rally
        assertEquals("", changes(before, teamRow(activity)));
        assertEquals(1, performance(activity, 3, 22)); // the dig error itself is saved
    }

    @Test
    public void opponentErrorsScoreForTheOwnTeam() {
        VolleyStatisticsActivity activity = App.startWithMatch(1);

        int[] before = teamRow(activity);
        App.click(activity, R.id.opp_err_btn);
        assertEquals("Opponent error type:", shadowOf(App.dialog()).getTitle().toString());
        App.press(AlertDialog.BUTTON_NEUTRAL); // attack error
        App.click(activity, R.id.opp_err_btn);
        App.press(AlertDialog.BUTTON_POSITIVE); // other error
        // Across the two errors, own points and rotation 1 wins rise by 2, and columns 7 and 57
        // rise once each.
        assertEquals("3+2 7+1 8+2 57+1", changes(before, teamRow(activity)));
        // Points won on the own serve leave the rotation unchanged.
        assertEquals(1, activity.rotation);
        assertTrue(checked(activity, R.id.serve_btn));
        assertTrue(checked(activity, R.id.pl_btn1));

        record(activity, 1, SRV, 4);
        before = teamRow(activity);
        App.click(activity, R.id.opp_err_btn);
        App.press(AlertDialog.BUTTON_NEGATIVE); // serve error: side-out, the lineup rotates
        // Points won on the opponent's serve bring the serve back, so current_rot moves from 1 to
        // 6.
        assertEquals("3+1 6+1 8+1", changes(before, teamRow(activity)));
        assertEquals(6, teamRow(activity)[50]);
        assertEquals("4", activity.playerButtons.get(0).getText().toString());
        assertEquals("  Demo Team-Opponent  3-1   SET: 1    SRV: Demo Te", activity.getTitle().toString());

        record(activity, 1, SRV, 4);
        before = teamRow(activity);
        record(activity, 2, REC, 2);
        App.click(activity, R.id.opp_err_btn);
        App.press(AlertDialog.BUTTON_NEUTRAL); // attack error after the reception: side-out won
        // Rotation 6's counters are won 43, good reception 45 and side-out won 48; the side-out
        // then moves the rotation to 5.
        assertEquals("3+1 7+1 43+1 45+1 48+1", changes(before, teamRow(activity)));
        assertEquals(5, activity.rotation);
    }

    @Test
    public void opponentAttackPointsLoseTheRally() {
        VolleyStatisticsActivity activity = App.startWithMatch(1);

        record(activity, 1, SRV, 2);
        int[] before = teamRow(activity);
        App.click(activity, R.id.opp_point_btn);
        assertEquals("Opponent attack type:", shadowOf(App.dialog()).getTitle().toString());
        // Right after an own serve, the first option (1st attack) is enabled.
        assertTrue(App.dialog().getButton(AlertDialog.BUTTON_POSITIVE).isEnabled());
        App.press(AlertDialog.BUTTON_POSITIVE); // 1st attack after the own serve
        // Column 56 marks a rally lost after the own serve, as in errorsGiveTheOpponentThePoint;
        // 58 belongs to this attack type.
        assertEquals("4+1 9+1 56+1 58+1", changes(before, teamRow(activity)));
        assertEquals("  Demo Team-Opponent  0-1   SET: 1    SRV: Opponen", activity.getTitle().toString());
        assertTrue(checked(activity, R.id.receive_btn));

        before = teamRow(activity);
        App.click(activity, R.id.opp_point_btn);
        // With the opponent serving, the 1st attack option is disabled.
        assertFalse(App.dialog().getButton(AlertDialog.BUTTON_POSITIVE).isEnabled());
        App.press(AlertDialog.BUTTON_NEGATIVE); // other attack
        // Column 56 stays unchanged because the own team was not serving.
        assertEquals("4+1 9+1 59+1", changes(before, teamRow(activity)));
    }

    @Test
    public void anOtherOwnErrorCountsForTheTeamOrTheSelectedPlayer() {
        VolleyStatisticsActivity activity = App.startWithMatch(1);
        int[] before = teamRow(activity);

        App.click(activity, R.id.teamerror_btn);
        assertEquals("Other own error for:", shadowOf(App.dialog()).getTitle().toString());
        // Without a selected player, the player option is disabled, and pressing it anyway changes
        // nothing and only shows the toast.
        assertFalse(App.dialog().getButton(AlertDialog.BUTTON_POSITIVE).isEnabled());
        App.press(AlertDialog.BUTTON_POSITIVE); // its listener guards too
        assertEquals("Select player first and try again!", App.toast());
        assertEquals("", changes(before, teamRow(activity)));

        App.click(activity, R.id.teamerror_btn);
        App.press(AlertDialog.BUTTON_NEGATIVE); // team
        // A team error adds column 5 on top of the opponent point (4) and rotation 1's loss (9).
        assertEquals("4+1 5+1 9+1", changes(before, teamRow(activity)));
        assertEquals("  Demo Team-Opponent  0-1   SET: 1    SRV: Opponen", activity.getTitle().toString());
        assertTrue(checked(activity, R.id.receive_btn));

        before = teamRow(activity);
        App.click(activity, R.id.pl_btn3);
        App.click(activity, R.id.teamerror_btn);
        // The player option is labelled with the shirt at position 3.
        assertEquals("Player #12", App.dialog().getButton(AlertDialog.BUTTON_POSITIVE).getText().toString());
        App.press(AlertDialog.BUTTON_POSITIVE);
        assertEquals(1, performance(activity, 3, 30)); // tech_error of #12
        // The error is charged to #12 instead of column 5; with the opponent serving, it also
        // loses rotation 1's side-out (14).
        assertEquals("4+1 9+1 14+1", changes(before, teamRow(activity)));
    }

    /** Picks the court player at {@code position}, the action and the level, then presses Save. */
    private static void record(VolleyStatisticsActivity activity, int position, int action, int level) {
        // Position and level are 1-based and shifted to array indexes, while action is already a
        // 0-based constant; values out of range throw ArrayIndexOutOfBoundsException.
        App.save(activity, PLAYER_BUTTONS[position - 1], ACTION_BUTTONS[action], LEVEL_BUTTONS[level - 1]);
    }

    private static boolean checked(VolleyStatisticsActivity activity, int id) {
        return ((RadioButton) activity.findViewById(id)).isChecked();
    }

    /** The current set's joukkuetilasto row. */
    private static int[] teamRow(VolleyStatisticsActivity activity) {
        Cursor cursor = activity.db.getTeamStats(activity.matchId, activity.setNumber);
        // Every column is read as an int, so each array index equals the column number used in the
        // r*7+k scheme.
        int[] row = new int[cursor.getColumnCount()];
        for (int i = 0; i < row.length; i++) {
            row[i] = cursor.getInt(i);
        }
        cursor.close();
        return row;
    }

    /** The changed counters as "column+delta", current_rot (50) left out. */
    private static String changes(int[] before, int[] after) {
        StringBuilder text = new StringBuilder();
        // Columns 0 to 2 are never compared; column 3 is the first counter.
        for (int i = 3; i < after.length; i++) {
            if (i != 50 && after[i] != before[i]) {
                // A space separates entries after the first. A rise gets an explicit "+", so 0 to
                // 2 in column 8 prints "8+2", while a fall prints its own minus, such as "8-1".
                text.append(text.length() == 0 ? "" : " ").append(i).append(after[i] > before[i] ? "+" : "").append(after[i] - before[i]);
            }
        }
        return text.toString();
    }

    /** A pelisuoritus column of the player in the current set. */
    private static int performance(VolleyStatisticsActivity activity, long playerId, int column) {
        Cursor cursor = activity.db.getPerformanceByPosition(activity.matchId, playerId, activity.setNumber);
        // column is the cursor index; the tests use 7 for serve level 1, 22 for the dig error, 23
        // for set level 1 and 30 for tech_error.
        int value = cursor.getInt(column);
        cursor.close();
        return value;
    }
}
