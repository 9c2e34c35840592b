/*
 * Drives the statistics part of a running activity through its mode buttons and menus, and checks
 * the chart bars, the scoreboard counters and the intent sent to the team statistics screen. Each
 * test starts its own activity through App, so no state passes between tests. The order of clicks
 * inside a test matters: the player and set/match buttons are toggles, and each keeps the other's
 * setting. The bars and label helpers read the activity's view fields directly, so they see the
 * values the activity last set.
 */
package com.dortania.ultimatevolleystats_demo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.widget.Button;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Job 15: the live stats views (team/player and match/set buttons, the charts and the scoreboard),
 * and job 16: opening the statistics screen. Uses the finished demo match, 3 sets with the same
 * per-set stats, shown at set 3 in rotation 1.
 */
@RunWith(RobolectricTestRunner.class)
public class LiveStatsTest {

    /** A chart's four bars (levels 1-4) as "a,b,c,d". */
    private static String bars(VolleyStatisticsActivity activity, int action) {
        // Actions are numbered from 1 while chartViews is indexed from 0, so action 1 reads
        // element 0; the four counts always come out in the order pos1, pos2, neutral, error.
        PositionStatsChartView chart = activity.chartViews.get(action - 1);
        return chart.pos1Count + "," + chart.pos2Count + "," + chart.neutralCount + "," + chart.errorCount;
    }

    private static String label(VolleyStatisticsActivity activity, int id) {
        return ((Button) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void statsButtonsSwitchChartsAndScoreboardBetweenTeamPlayerMatchAndSet() {
        VolleyStatisticsActivity activity = App.startWithMatch(2);
        RotationStatsView scoreBoard = activity.scoreBoard;
        // team, whole match: attacks of all players in 3 sets, rotation 1 won/lost
        assertEquals("Team stats", label(activity, R.id.stat_playermode_btn));
        assertEquals("Match stats", label(activity, R.id.stat_setmode_btn));
        // The match totals are three times the set totals checked after the set button, because
        // all three sets carry the same stats: 12*3=36, 10*3=30, 2*3=6 and 2*3=6.
        assertEquals("36,30,6,6", bars(activity, 1));
        assertFalse(scoreBoard.showPl);
        // Rotation 1 won 16 and lost 14 over the whole match; the set-mode check below gives 5 and
        // 4 for the current set only.
        assertEquals(16, scoreBoard.rotPositive);
        assertEquals(14, scoreBoard.rotNegative);

        App.click(activity, R.id.stat_setmode_btn);
        assertEquals("Set stats", label(activity, R.id.stat_setmode_btn));
        assertEquals("12,10,2,2", bars(activity, 1));
        assertEquals(5, scoreBoard.rotPositive);
        assertEquals(4, scoreBoard.rotNegative);

        App.click(activity, R.id.stat_playermode_btn);
        assertEquals("Player stats", label(activity, R.id.stat_playermode_btn));
        assertTrue(scoreBoard.showPl);
        assertEquals("0,0,0,0", bars(activity, 1)); // no player selected yet
        App.click(activity, R.id.pl_btn2); // Eero: 3 kills, 1 attack error, 1 service error per set
        // Set mode is still on from the earlier click, so these bars count only the current set
        // for the chosen player.
        assertEquals("3,2,0,1", bars(activity, 1));
        assertEquals("0,3,0,1", bars(activity, 2));
        // The player saldo sets positives against negatives: 3 to 2 in one set, matching one
        // attack error and one service error per set.
        assertEquals(3, scoreBoard.plPositive);
        assertEquals(2, scoreBoard.plNegative);

        App.click(activity, R.id.stat_setmode_btn);
        assertEquals("Match stats", label(activity, R.id.stat_setmode_btn));
        // Going back to match mode keeps player mode, so the set figures triple: 3 becomes 9 and 2
        // becomes 6.
        assertEquals("9,6,0,3", bars(activity, 1));
        assertEquals(9, scoreBoard.plPositive);
        assertEquals(6, scoreBoard.plNegative);

        App.click(activity, R.id.stat_playermode_btn);
        assertEquals("Team stats", label(activity, R.id.stat_playermode_btn));
        // Leaving player mode hides the player saldo and brings back the team bars, which still
        // cover the whole match.
        assertFalse(scoreBoard.showPl);
        assertEquals("36,30,6,6", bars(activity, 1));
    }

    @Test
    public void playerSaldoCountsOtherErrorsOnlyWithTheOption() {
        VolleyStatisticsActivity activity = App.startWithMatch(2);
        App.click(activity, R.id.stat_playermode_btn);
        App.click(activity, R.id.pl_btn3); // Ilkka: 3 points and 1 other (technical) error per set
        assertEquals(9, activity.scoreBoard.plPositive);
        // Without the option the one other error per set counts against the player: 3 sets give 3
        // negatives.
        assertEquals(3, activity.scoreBoard.plNegative);

        App.menu(activity, R.id.option_actions);
        // The checkbox flips the option in the dialog, and BUTTON_POSITIVE then applies it.
        App.click(App.dialog().findViewById(R.id.othererrors_in_saldo));
        App.press(AlertDialog.BUTTON_POSITIVE);
        // The player button is pressed again before the check, so the counters are read after a
        // fresh selection.
        App.click(activity, R.id.pl_btn3);
        assertEquals(9, activity.scoreBoard.plPositive);
        // With the option ticked the other errors drop out of the negatives, from 3 to 0, while
        // the positives stay at 9.
        assertEquals(0, activity.scoreBoard.plNegative);
    }

    @Test
    public void statisticsMenuStartsTeamStatsWithTheMatchAndOptions() {
        VolleyStatisticsActivity activity = App.startWithMatch(1);
        // the extras carry the current options: show DIG, don't count reception errors, no vibration
        App.menu(activity, R.id.option_actions);
        App.click(App.dialog().findViewById(R.id.show_def));
        App.click(App.dialog().findViewById(R.id.receive_errors_in_saldo));
        App.click(App.dialog().findViewById(R.id.vibration));
        App.press(AlertDialog.BUTTON_POSITIVE);
        // The viewtype menu item starts the team statistics activity; Robolectric records the
        // intent rather than launching it.
        App.menu(activity, R.id.viewtype);

        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(TeamStatsActivity.class.getName(), intent.getComponent().getClassName());
        // The extras carry database ids: list position 1 opens match id 2, and the own team is id
        // 1.
        assertEquals(2L, intent.getLongExtra("ottelu_id", -1));
        assertEquals(1L, intent.getLongExtra("joukkue_id", -1));
        assertEquals(0, intent.getIntExtra("ohjtyyppi", -1));
        // Showing DIG adds one action to the default 4, giving 5, since SET stays hidden.
        assertEquals(5, intent.getIntExtra("action_count", -1));
        assertTrue(intent.getBooleanExtra("passivirheetsaldoon", false));
        assertTrue(intent.getBooleanExtra("teknvirheetsaldoon", false));
        assertFalse(intent.getBooleanExtra("vovirheetsaldoon", true));
        assertTrue(intent.getBooleanExtra("sound2", false));
        assertFalse(intent.getBooleanExtra("vibration", true));
        assertTrue(intent.getBooleanExtra("swipe", false));
    }

    @Test
    public void statisticsMenuNeedsAMatch() {
        VolleyStatisticsActivity activity = App.start();
        App.menu(activity, R.id.viewtype);
        assertEquals("Match has to be selected first", App.toast());
        // With no match open, the menu item only shows a toast, and no activity is started.
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}
