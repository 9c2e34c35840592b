/*
 * Drives the main recording screen through saves, menu items, the undo button and synthetic
 * swipes, checking stored counters, button states and the window title after each step. Counters
 * are read back by column with App.team, and with srv1 from a single performance row. Each test
 * compares the database after an action and again after its undo. Preferences written before
 * App.startWithMatch change how the activity starts. The first-attack button's timer runs on a
 * real thread, so it must be waited out before the next step.
 */
package com.dortania.ultimatevolleystats_demo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.database.Cursor;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.Button;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Main-screen rally controls: the 1st-attack button, undo and switching the serving side. */
@RunWith(RobolectricTestRunner.class)
public class RallyControlTest {

    @Test
    public void firstAttackButtonCountsColumn54AndClosesTheFirstAttackWindow() throws InterruptedException {
        VolleyStatisticsActivity a = App.startWithMatch(1);
        Button firstAtt = (Button) a.findViewById(R.id.show_1st_att);

        // own serve stays in play: the button opens, the opponent's point could be a 1st attack
        App.save(a, R.id.pl_btn1, R.id.serve_btn, R.id.lvl2_btn);
        assertTrue(firstAtt.isEnabled());
        App.click(a, R.id.opp_point_btn);
        // While the window is open, the opponent-point dialog offers its positive button.
        assertTrue(App.dialog().getButton(AlertDialog.BUTTON_POSITIVE).isEnabled());
        App.dialog().cancel();

        // The press counts one in column 54 and closes the window, which the disabled positive
        // button below then shows.
        pressFirstAttack(a);
        assertEquals(1, App.team(a, 54));
        App.click(a, R.id.opp_point_btn);
        assertFalse(App.dialog().getButton(AlertDialog.BUTTON_POSITIVE).isEnabled());
        App.dialog().cancel();

        // a good reception opens it again with "1.ATT"; after the press a kill is no 1st-attack kill
        App.menu(a, R.id.serveside);
        // With the opponent now serving, this level-2 save is a good reception.
        App.save(a, R.id.pl_btn2, R.id.receive_btn, R.id.lvl2_btn);
        assertTrue(firstAtt.isEnabled());
        assertEquals("1.ATT", a.actionButtons.get(0).getText().toString());
        pressFirstAttack(a);
        assertEquals(2, App.team(a, 54));
        // The press also turns the first action's label from 1.ATT back to ATT.
        assertEquals("ATT", a.actionButtons.get(0).getText().toString());
        App.save(a, R.id.pl_btn3, R.id.attack_btn, R.id.lvl1_btn);
        // The kill that follows adds to column 3 but to neither 52 nor 55, because the 1st-attack
        // window is already closed.
        assertEquals(0, App.team(a, 52));
        assertEquals(0, App.team(a, 55));
        assertEquals(1, App.team(a, 3));
    }

    @Test
    public void undoLastFromTheMenuTakesBackTheLastSave() {
        VolleyStatisticsActivity a = App.startWithMatch(1);
        // Without the extraundo option the undo button is not shown, so undo is only reached from
        // the menu.
        assertFalse(a.findViewById(R.id.undo_btn).isShown());
        App.save(a, R.id.pl_btn1, R.id.serve_btn, R.id.lvl1_btn); // ace by #7 at position 1
        assertEquals(1, App.team(a, 3));
        // Column 1*7+1 counts rotation 1 won, and it matches rotPositive below.
        assertEquals(1, App.team(a, 1 * 7 + 1));
        // The ace also adds one to column 7 of performance row 25, read through srv1.
        assertEquals(1, srv1(a, 25));
        assertTrue(a.getTitle().toString().contains("1-0"));
        assertEquals(1, a.scoreBoard.rotPositive);

        App.menu(a, R.id.undo_last);
        assertEquals(0, App.team(a, 3));
        assertEquals(0, App.team(a, 1 * 7 + 1));
        assertEquals(0, srv1(a, 25));
        assertTrue(a.getTitle().toString().contains("0-0"));
        assertEquals(0, a.scoreBoard.rotPositive);

        // only one level: a second undo changes nothing
        App.save(a, R.id.pl_btn1, R.id.serve_btn, R.id.lvl1_btn);
        App.save(a, R.id.pl_btn1, R.id.serve_btn, R.id.lvl1_btn);
        App.menu(a, R.id.undo_last);
        App.menu(a, R.id.undo_last);
        assertEquals(1, App.team(a, 3));
        assertEquals(1, srv1(a, 25));
    }

    @Test
    public void undoButtonAsksFirstAndUndoesOnYes() {
        // The flag is written before the activity starts, so it starts with the undo button shown.
        RuntimeEnvironment.getApplication().getSharedPreferences("VolleyStatisticsActivity", 0)
                .edit().putBoolean("extraundo", true).commit();
        VolleyStatisticsActivity a = App.startWithMatch(1);
        Button undo = (Button) a.findViewById(R.id.undo_btn);
        assertTrue(undo.isShown());

        // side-out on an opponent serve error: points, serve errors, rotation 1 won; the lineup rotates
        App.menu(a, R.id.serveside);
        App.click(a, R.id.opp_err_btn);
        App.press(AlertDialog.BUTTON_NEGATIVE);
        assertEquals(1, App.team(a, 3));
        assertEquals(1, App.team(a, 6));
        assertEquals(1, App.team(a, 1 * 7 + 1));
        assertTrue(undo.isEnabled());

        App.click(undo);
        assertEquals("Undo lastest save?", shadowOf(App.dialog()).getMessage().toString());
        // No leaves the save in place.
        App.press(AlertDialog.BUTTON_NEGATIVE);
        assertEquals(1, App.team(a, 3));

        App.click(undo);
        App.press(AlertDialog.BUTTON_POSITIVE);
        assertEquals(0, App.team(a, 3));
        assertEquals(0, App.team(a, 6));
        assertEquals(0, App.team(a, 1 * 7 + 1));
        // With its single level spent, the undo button disables itself.
        assertFalse(undo.isEnabled());
        assertTrue(a.getTitle().toString().contains("0-0"));
    }

    @Test
    public void serveSideSwitchesFromTheMenuAndByAHorizontalSwipe() {
        VolleyStatisticsActivity a = App.startWithMatch(1);
        // the screen is narrower than 540 px, so the server's name is cut to 7 characters
        assertTrue(a.getTitle().toString().endsWith("SRV: Demo Te"));

        App.menu(a, R.id.serveside);
        assertTrue(a.getTitle().toString().endsWith("SRV: Opponen"));
        assertTrue(a.findViewById(R.id.receive_btn).isEnabled());
        assertFalse(a.findViewById(R.id.serve_btn).isEnabled());

        // A swipe over 0.9 of the width passes the 0.7 limit and switches the serving side back.
        assertTrue(swipe(a, 0.9f));
        assertTrue(a.getTitle().toString().endsWith("SRV: Demo Te"));
        assertTrue(a.findViewById(R.id.serve_btn).isEnabled());
        assertFalse(a.findViewById(R.id.receive_btn).isEnabled());

        // a swipe shorter than 0.7 of the screen width does nothing
        assertFalse(swipe(a, 0.5f));
        assertTrue(a.getTitle().toString().endsWith("SRV: Demo Te"));
    }

    @Test
    public void swipeDoesNothingWhenTheSwipeOptionIsOff() {
        // The flag is stored before start, so swipe handling is off from the outset.
        RuntimeEnvironment.getApplication().getSharedPreferences("VolleyStatisticsActivity", 0)
                .edit().putBoolean("swipe", false).commit();
        VolleyStatisticsActivity a = App.startWithMatch(1);
        assertFalse(swipe(a, 0.9f));
        assertTrue(a.getTitle().toString().endsWith("SRV: Demo Te"));
    }

    /**
     * A fast left-to-right swipe over {@code part} of the screen width, as touch events through
     * the activity's gesture detector; returns whether the fling was taken.
     */
    private static boolean swipe(VolleyStatisticsActivity a, float part) {
        // All events share one down time t and advance 10 ms apart, so the up comes 50 ms after
        // the down.
        long t = SystemClock.uptimeMillis();
        float x0 = 5;
        // dx is in pixels, part times screenWidth; for example, 0.9 on a 480 px wide screen gives
        // 432 px.
        float dx = part * a.screenWidth;
        a.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x0, 300, 0));
        for (int i = 1; i <= 4; i++) {
            // Four moves at 1/5 to 4/5 of dx give the detector a steady velocity before the up
            // lands at the full distance.
            a.onTouchEvent(MotionEvent.obtain(t, t + 10 * i, MotionEvent.ACTION_MOVE, x0 + dx * i / 5, 300, 0));
        }
        // The value returned for the up event tells whether the fling was taken.
        boolean flung = a.onTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x0 + dx, 300, 0));
        App.idle();
        return flung;
    }

    /**
     * Presses the 1st-attack button, which turns itself off, and waits for its 800 ms timer to
     * run out so no release from it is left pending for a later step or test.
     */
    private static void pressFirstAttack(VolleyStatisticsActivity a) throws InterruptedException {
        App.click(a, R.id.show_1st_att);
        assertFalse(a.findViewById(R.id.show_1st_att).isEnabled());
        // Polls every 50 ms and idles the main looper each time, until pendingButton clears or ten
        // seconds pass, so a stuck timer can't hang the run.
        for (int waited = 0; a.pendingButton != null && waited < 10000; waited += 50) {
            Thread.sleep(50); // the timer runs on a real thread
            App.idle();
        }
    }

    private static int srv1(VolleyStatisticsActivity a, long performanceId) {
        Cursor c = a.db.getPerformance(performanceId);
        // getInt is called with no move first, so getPerformance must return the cursor already on
        // its row.
        int value = c.getInt(7);
        c.close();
        return value;
    }
}
