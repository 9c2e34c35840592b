/*
 * Drives the statistics screen under Robolectric the way a user reaches it: the main screen's menu
 * starts it, then menu items, dialogs and simulated swipes, taps, long presses and back keys
 * change what it shows. Results are read back from the title, the boxes' counters and the texts
 * each view draws. Gesture helpers build MotionEvents at the team box's vertical centre and
 * dispatch them to the activity, then let queued main-looper work run. The tests build on the
 * match fixture from App.startWithMatch, and the settings test relies on preferences one opening
 * saves being read by the next.
 */
package com.dortania.ultimatevolleystats_demo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckBox;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowCanvas;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** The statistics screen (TeamStatsActivity), opened from the main screen's menu as the app does. */
@RunWith(RobolectricTestRunner.class)
public class TeamStatsTest {

    /** Menu "viewtype" on the main screen, then the activity it starts. */
    static TeamStatsActivity open(VolleyStatisticsActivity main) {
        // Robolectric records the Intent the menu item starts instead of launching it, so the
        // helper takes that Intent and builds the activity itself; setup() takes it through
        // create, start and resume.
        App.menu(main, R.id.viewtype);
        Intent intent = shadowOf(main).getNextStartedActivity();
        TeamStatsActivity stats = Robolectric.buildActivity(TeamStatsActivity.class, intent).setup().get();
        App.idle();
        return stats;
    }

    static String title(TeamStatsActivity stats) {
        return stats.getTitle().toString();
    }

    /** The texts a view draws, in drawing order. */
    static List<String> texts(View view) {
        // The Canvas has no bitmap; ShadowCanvas keeps a history of the text calls, so the list
        // follows the order onDraw issues them, which is why tests pick values by position with
        // subList.
        Canvas canvas = new Canvas();
        view.draw(canvas);
        ShadowCanvas shadow = Shadow.extract(canvas);
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < shadow.getTextHistoryCount(); i++) {
            texts.add(shadow.getDrawnTextEvent(i).text);
        }
        return texts;
    }

    static BoxView box(TeamStatsActivity stats, int index) {
        // Assumes every child of playerLayout is a BoxView; indexes follow the role order the
        // first test asserts, so index 7 is the libero.
        return (BoxView) stats.playerLayout.getChildAt(index);
    }

    static String menuTitle(TeamStatsActivity stats, int id) {
        // Menu titles are set when the menu is prepared, so the menu is invalidated and the looper
        // run before the item is read, otherwise the title could reflect the previous scope.
        stats.invalidateOptionsMenu();
        App.idle();
        return stats.menu.findItem(id).getTitle().toString();
    }

    static void touch(TeamStatsActivity stats, int action, float x, long time) {
        int[] at = new int[2];
        // The window location gives the box's top edge; adding half its height puts every touch on
        // the team box, while x is taken in window coordinates as given.
        stats.totalBox.getLocationInWindow(at);
        // Down time and event time are the same value, and meta state is 0; the event is recycled
        // after dispatch because obtain takes it from a shared pool.
        MotionEvent event = MotionEvent.obtain(time, time, action, x, at[1] + stats.totalBox.getHeight() / 2, 0);
        stats.dispatchTouchEvent(event);
        event.recycle();
    }

    /** A quick horizontal swipe over the team box. */
    static void swipe(TeamStatsActivity stats, float fromX, float toX) {
        // Three events 10 ms apart make a fast fling; 300 to 20 covers 280 px and counts as a
        // swipe, while 200 to 100 covers only 100 px and is ignored in the tests.
        long t = SystemClock.uptimeMillis();
        touch(stats, MotionEvent.ACTION_DOWN, fromX, t);
        touch(stats, MotionEvent.ACTION_MOVE, (fromX + toX) / 2, t + 10);
        touch(stats, MotionEvent.ACTION_UP, toX, t + 20);
        App.idle();
    }

    static void longPress(TeamStatsActivity stats) {
        touch(stats, MotionEvent.ACTION_DOWN, 100, SystemClock.uptimeMillis());
        // Advancing the looper clock 1000 ms between down and up lets the long-press timeout fire
        // while the finger is still down.
        idleFor(1000);
        touch(stats, MotionEvent.ACTION_UP, 100, SystemClock.uptimeMillis());
        App.idle();
    }

    static void doubleTap(TeamStatsActivity stats) {
        long t = SystemClock.uptimeMillis();
        // The second down comes 150 ms after the first, inside the platform's double-tap timeout,
        // so the pair is read as one double tap rather than two taps.
        touch(stats, MotionEvent.ACTION_DOWN, 100, t);
        touch(stats, MotionEvent.ACTION_UP, 100, t + 50);
        touch(stats, MotionEvent.ACTION_DOWN, 100, t + 150);
        touch(stats, MotionEvent.ACTION_UP, 100, t + 200);
        App.idle();
    }

    static void idleFor(int millis) {
        // Moves the paused main looper's clock forward and runs every task due in that span;
        // SystemClock.uptimeMillis follows the same clock, so later gestures get later timestamps.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    static void back(android.view.Window.Callback target) {
        // Both the down and the up are sent because back handling is triggered on the key's
        // release; the parameter type lets an activity or a dialog receive the keys.
        target.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        target.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        App.idle();
    }

    /** Main-screen menu "Action options" (dialog 7): clicks the given check boxes, then OK. */
    static void actionOptions(VolleyStatisticsActivity main, int... checkBoxes) {
        App.menu(main, R.id.option_actions);
        // Each click toggles its check box from its current state, so passing the same id in a
        // later call switches the option back.
        for (int id : checkBoxes) {
            App.click(App.dialog().findViewById(id));
        }
        App.press(AlertDialog.BUTTON_POSITIVE);
    }

    @Test
    public void finishedMatchShowsTheTeamAndPlayerStatisticsOfItsSets() {
        TeamStatsActivity stats = open(App.startWithMatch(2));

        assertEquals("  STATS   Demo Team-Rivals  Result: 3-0", title(stats));
        // Team box: the players' counters of all three sets, e.g. 12 attack kills a set.
        assertEquals(1, stats.totalLayout.getChildCount());
        // 36 is 12 attack kills in each of the three sets.
        assertEquals(36, stats.totalBox.stats[0]);
        // One box per player, ordered by role (centres first, the libero last).
        List<String> names = new ArrayList<>();
        for (int i = 0; i < stats.playerLayout.getChildCount(); i++) {
            names.add(box(stats, i).teamName);
        }
        assertEquals(List.of("ILKKA", "TIMO", "EERO", "PEKKA", "VILLE", "OLLI", "AKI", "LAURI"), names);
        // Ilkka a set: 2 kills, 1 block point (+3); 1 other error (-1). Attack 2 1 0 0 three times.
        assertEquals(List.of("ILKKA", "+9/6", "6", "3", "0", "0", "9"), texts(box(stats, 0)).subList(0, 7));
        // Error table, OWN/OPP per column ATT, SRV, REC, OTH, TOT, BLO pts; e.g. OPP SRV is the
        // opponent's serve errors 5 + 7 + 3 of the sets' team rows.
        List<String> errors = texts(stats.errChart);
        assertEquals(List.of("12", "18", "9", "15", "3", "3", "8", "3", "32", "39", "6", "6"),
                errors.subList(9, errors.size()));
        // Attack chart: 78 attacks, 15 of them (19%) by centres; rotation 1 won 16, lost 14.
        assertEquals(List.of("78", "19%"), texts(stats.attChart).subList(7, 9));
        // Checked by membership rather than position, so only the rotation 1 label 16/-14 must
        // appear somewhere in the chart.
        assertTrue(texts(stats.rotChart).contains("16/-14"));
    }

    @Test
    public void prevAndNextStepThroughSetsAndMatchesByMenuAndSwipe() {
        TeamStatsActivity stats = open(App.startWithMatch(2));
        assertEquals("Next set", menuTitle(stats, R.id.stats_next));
        assertEquals("Prev set", menuTitle(stats, R.id.stats_prev));

        // From the match result, Next goes to set 1, and the title shortens the team name to fit
        // the set score.
        App.menu(stats, R.id.stats_next);
        assertEquals("  STATS   Demo Te-Rivals  1. set: 25-21", title(stats));
        assertEquals(12, stats.totalBox.stats[0]);
        // A leftward swipe acts as Next and a rightward one as Prev.
        swipe(stats, 300, 20);
        assertEquals("  STATS   Demo Te-Rivals  2. set: 25-23", title(stats));
        swipe(stats, 20, 300);
        assertEquals("  STATS   Demo Te-Rivals  1. set: 25-21", title(stats));
        // A swipe shorter than 0.6 screen widths is no swipe.
        swipe(stats, 200, 100);
        assertEquals("  STATS   Demo Te-Rivals  1. set: 25-21", title(stats));
        App.menu(stats, R.id.stats_prev);
        // Prev from set 1 returns to the match result and Prev again wraps to set 3, so the order
        // is cyclic: result, 1, 2, 3.
        assertEquals("  STATS   Demo Te-Rivals   Result: 3-0", title(stats));
        App.menu(stats, R.id.stats_prev);
        assertEquals("  STATS   Demo Te-Rivals  3. set: 25-19", title(stats));

        // With several matches the items step through the matches, newest first.
        App.menu(stats, R.id.stats_scope);
        // The neutral button of the scope dialog switches stepping from sets to matches, which the
        // renamed menu items confirm.
        App.press(AlertDialog.BUTTON_NEUTRAL);
        assertEquals("Next match", menuTitle(stats, R.id.stats_next));
        assertEquals("Prev match", menuTitle(stats, R.id.stats_prev));
        App.menu(stats, R.id.stats_next);
        assertEquals("  STATS   Demo Te-Opponen 0-0  (1. of 2)", title(stats));
        App.menu(stats, R.id.stats_next);
        assertEquals("  STATS   Demo Te-Rivals 3-0  (2. of 2)", title(stats));
        // The last step lands on the 3-0 match again, so its team totals are the same 36 kills as
        // at the start.
        assertEquals(36, stats.totalBox.stats[0]);
    }

    @Test
    public void numberFormatCyclesTotalsPercentagesAndPlusMinus() {
        TeamStatsActivity stats = open(App.startWithMatch(2));
        // Ilkka's attacks: 6 kills, 3 in play, 0 blocked, 0 errors.
        assertEquals(List.of("6", "3", "0", "0"), texts(box(stats, 0)).subList(2, 6));

        App.menu(stats, R.id.stats_amount_type);
        assertEquals("Pos% / error%", App.toast());
        // Percentages truncate: Ilkka's 6 kills of 9 attacks give +66%, not 67%.
        assertEquals(List.of("+66%", "-0%", "+66%"), texts(box(stats, 0)).subList(2, 5));
        // BLO too in percentages: 3 points of 9 blocks
        assertEquals(List.of("+33%", "-0%"), texts(box(stats, 0)).subList(11, 13));
        App.menu(stats, R.id.stats_amount_type);
        assertEquals("+/- points", App.toast());
        // In the plus/minus format the counts get signs but the efficiency column stays a
        // percentage.
        assertEquals(List.of("+6", "-0", "+66%"), texts(box(stats, 0)).subList(2, 5));
        // SRV plus counts levels 1 and 2 (0 and 9), REC 1 and 2 (Lauri: 9 and 9, 3 errors)
        assertEquals(List.of("+9", "-0", "+75%", "+0", "-0"), texts(box(stats, 0)).subList(5, 10));
        assertEquals(List.of("+18", "-3", "+62%"), texts(box(stats, 7)).subList(8, 11));
        App.menu(stats, R.id.stats_amount_type);
        assertEquals("Total amounts", App.toast());
        // A third press returns to plain totals, so the format cycles through three states.
        assertEquals(List.of("6", "3", "0", "0"), texts(box(stats, 0)).subList(2, 6));

        // The double tap cycles too; gestures then wait until the toast has gone (900 ms).
        idleFor(900);
        doubleTap(stats);
        assertEquals("Pos% / error%", App.toast());
        assertEquals(2, box(stats, 0).displayMode);
        swipe(stats, 300, 20);
        // The title is unchanged, proving the swipe made while the toast shows is ignored; after
        // the 900 ms wait the same swipe reaches set 1.
        assertEquals("  STATS   Demo Te-Rivals   Result: 3-0", title(stats));
        idleFor(900);
        swipe(stats, 300, 20);
        assertEquals("  STATS   Demo Te-Rivals  1. set: 25-21", title(stats));
    }

    @Test
    public void viewSettingsAddAndRemoveChartsAndAreSaved() {
        VolleyStatisticsActivity main = App.startWithMatch(2);
        // DIG and SET shown on the main screen: six actions, which the narrow layout fits in 4
        // columns.
        actionOptions(main, R.id.show_def, R.id.show_set);
        TeamStatsActivity stats = open(main);
        assertEquals(4, box(stats, 0).columnCount);

        App.menu(stats, R.id.stats_viewsettins);
        App.click(App.dialog().findViewById(R.id.errstats_on));
        App.click(App.dialog().findViewById(R.id.rotstats_on));
        // Each click flips its current setting: the error and rotation charts go off and the
        // narrow limit is lifted, while the attack chart ends up on.
        App.click(App.dialog().findViewById(R.id.force_narrowed));
        App.press(AlertDialog.BUTTON_NEUTRAL);
        assertEquals(0, stats.errchartLayout.getChildCount());
        assertEquals(1, stats.attchartLayout.getChildCount());
        assertEquals(0, stats.rotchartLayout.getChildCount());
        // Without the narrow limit, each of the six actions gets its own column.
        assertEquals(6, box(stats, 0).columnCount);
        // Each default is the opposite of the expected value, so an unsaved key fails the
        // assertion instead of passing by default.
        SharedPreferences prefs = stats.getPreferences(0);
        assertFalse(prefs.getBoolean("err_stats", true));
        assertTrue(prefs.getBoolean("att_stats", false));
        assertFalse(prefs.getBoolean("rot_stats", true));
        assertFalse(prefs.getBoolean("limitstats", true));

        // The next time the screen opens with them, and a chart can be brought back.
        stats = open(main);
        assertEquals(0, stats.errchartLayout.getChildCount());
        assertEquals(0, stats.rotchartLayout.getChildCount());
        assertEquals(6, box(stats, 0).columnCount);
        App.menu(stats, R.id.stats_viewsettins);
        // The dialog's check box starts from the saved value, so a single click turns the error
        // chart back on.
        assertFalse(((CheckBox) App.dialog().findViewById(R.id.errstats_on)).isChecked());
        App.click(App.dialog().findViewById(R.id.errstats_on));
        App.press(AlertDialog.BUTTON_NEUTRAL);
        assertEquals(1, stats.errchartLayout.getChildCount());
        assertTrue(stats.getPreferences(0).getBoolean("err_stats", false));

        // DIG in its own column: Lauri's 6 + 9 good digs of 24, 3 errors
        App.menu(stats, R.id.stats_amount_type);
        // 15 good digs of 24 truncate to 62% and 3 errors of 24 to 12%.
        assertEquals(List.of("+62%", "-12%"), texts(box(stats, 7)).subList(13, 15));
        App.menu(stats, R.id.stats_amount_type);
        assertEquals(List.of("15", "3"), texts(box(stats, 7)).subList(13, 15));
    }

    @Test
    public void withoutAMatchIdTheNewestMatchIsShown() {
        VolleyStatisticsActivity main = App.startWithMatch(1);
        // Open match 2: Aki serves an ace, a point won in rotation 1.
        App.save(main, R.id.pl_btn1, R.id.serve_btn, R.id.lvl1_btn);
        // A match id of -1 carries no match, so the screen picks the newest match itself.
        Intent intent = new Intent(main, TeamStatsActivity.class).putExtra("ottelu_id", -1L).putExtra("joukkue_id", 1L);
        TeamStatsActivity stats = Robolectric.buildActivity(TeamStatsActivity.class, intent).setup().get();

        assertEquals(List.of(2L), stats.matchIds);
        // The ace scored in rotation 1 is the only rotation point of match 2.
        assertEquals(1, stats.rotChart.rotationStats[0]);
    }

    @Test
    public void backClosesTheStatisticsScreen() {
        TeamStatsActivity stats = open(App.startWithMatch(2));
        back(stats);
        assertTrue(stats.isFinishing());
    }

    @Test
    public void mainScreenOptionsSetThePlayerBalanceAndTheGestures() {
        VolleyStatisticsActivity main = App.startWithMatch(2);
        TeamStatsActivity stats = open(main);
        // Lauri (libero) has one reception error a set.
        assertEquals("+0/-3", box(stats, 7).totalLabel);

        // Receive errors left out of the +/-, and swipes turned off.
        actionOptions(main, R.id.receive_errors_in_saldo, R.id.longclick_player);
        stats = open(main);
        // With reception errors out of the balance, Lauri's three errors no longer count, so the
        // label shows 0 instead of -3.
        assertEquals("+0/0", box(stats, 7).totalLabel);
        swipe(stats, 300, 20);
        longPress(stats);
        // The title is the one the screen opened with, so neither the swipe nor the long press
        // changed the view.
        assertEquals("  STATS   Demo Team-Rivals  Result: 3-0", title(stats));
        assertTrue(stats.statsby_event);
    }
}
