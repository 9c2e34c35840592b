/*
 * Drives the line-up screen through the same buttons, menus and dialogs a user would, using the
 * App helpers. Results are checked in three places: the stored position of each performance, the
 * shirt numbers on the player buttons, and team column 50, which the assertions treat as the
 * stored rotation. Each test starts a fresh activity on match item 1, so no state carries over
 * between tests.
 */
package com.dortania.ultimatevolleystats_demo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.database.Cursor;
import android.widget.Button;
import android.widget.ListAdapter;
import android.widget.Spinner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/**
 * Court line-up of the open demo match (set 1): rotating, substituting, reselecting the starting
 * positions and setting the rotation. Its performances are ids 25-32: #7 Aki (setter) at 1,
 * #4 Eero at 2, #12 Ilkka at 3, #9 Olli at 4, #10 Pekka at 5, #14 Timo at 6, and on the bench
 * #1 Lauri (libero) and #5 Ville.
 */
@RunWith(RobolectricTestRunner.class)
public class LineupTest {
    /**
     * Performance ids passed to getPerformance to read each player's stored position.
     */
    private static final long AKI = 25, EERO = 26, OLLI = 28, PEKKA = 29, TIMO = 30, LAURI = 31, VILLE = 32;
    /** A new starting six for dialog 4, positions 1-6: the setter #7 at 3, #4 Eero left out. */
    private static final String[] NEW_LINEUP = {"5 Ville", "12 Ilkka", "7 Aki", "9 Olli", "10 Pekka", "14 Timo"};

    /**
     * Reads the paikka column of the performance row. 0 means off court, as the substitution tests
     * assert.
     */
    private static int position(VolleyStatisticsActivity a, long performance) {
        Cursor c = a.db.getPerformance(performance);
        int value = c.getInt(c.getColumnIndexOrThrow("paikka"));
        c.close();
        return value;
    }

    /**
     * Returns a player button's text, which shows the shirt number of whoever stands at that
     * position.
     */
    private static String shirt(VolleyStatisticsActivity a, int button) {
        return ((Button) a.findViewById(button)).getText().toString();
    }

    /** Chooses the item of the open list dialog whose label ends with {@code label}. */
    private static void pick(String label) {
        ListAdapter items = App.dialog().getListView().getAdapter();
        for (int i = 0; i < items.getCount(); i++) {
            // Matching on the end of the label means a bare shirt and name also matches a label
            // that starts with a "LIB " or "SPI " prefix.
            if (items.getItem(i).toString().endsWith(label)) {
                App.choose(i);
                return;
            }
        }
        // Failing here makes a missing list entry obvious, instead of surfacing at a later
        // assertion.
        throw new AssertionError("no item " + label);
    }

    /** Selects the court player at a position and substitutes the bench player {@code label}. */
    private static void substitute(VolleyStatisticsActivity a, int button, String label) {
        // The position's button is clicked first so that substitute_btn acts on that player.
        App.click(a, button);
        App.click(a, R.id.substitute_btn);
        pick(label);
    }

    /** A point on an opponent attack error while serving: counted for the current rotation. */
    private static void opponentAttackError(VolleyStatisticsActivity a) {
        App.click(a, R.id.opp_err_btn);
        // BUTTON_NEUTRAL is the button of the opponent error dialog that these tests use for an
        // attack error.
        App.press(AlertDialog.BUTTON_NEUTRAL);
    }

    /**
     * Checks that one rotation moves every player and closes the replaced cursors, and that a
     * point won while receiving rotates but one won while serving does not.
     */
    @Test
    public void rotateButtonAndSideOutRotateTheLineup() {
        VolleyStatisticsActivity a = App.startWithMatch(1);
        // Copies are taken before rotating because the activity replaces these cursors, and the
        // old ones are checked afterwards.
        List<Cursor> court = new ArrayList<>(a.courtPlayers);
        Cursor totals = a.currentStatsCursor;
        App.click(a, R.id.rotate_btn);
        // the cursors that the rotation and the totals refresh replace are closed
        for (Cursor cursor : court) {
            assertTrue(cursor.isClosed());
        }
        assertTrue(totals.isClosed());
        // One rotation moves each player down one position, with 1 wrapping to 6: 1 to 6, 2 to 1,
        // 6 to 5. The rotation goes from 1 to 6.
        assertEquals(6, position(a, AKI));
        assertEquals(1, position(a, EERO));
        assertEquals(5, position(a, TIMO));
        assertEquals(6, App.team(a, 50));
        assertEquals(6, a.scoreBoard.rotation);
        assertEquals("4", shirt(a, R.id.pl_btn1));
        assertEquals("7", shirt(a, R.id.pl_btn6));

        // side-out on an opponent attack error: the point counts for rotation 6, then the lineup rotates
        App.menu(a, R.id.serveside);
        // The menu switches the serving side so that this point is won while receiving.
        opponentAttackError(a);
        // Column 43 is 6 * 7 + 1, the rotation-6 slot of the stat this point adds.
        assertEquals(1, App.team(a, 6 * 7 + 1));
        assertEquals(5, position(a, AKI));
        assertEquals(5, App.team(a, 50));
        assertEquals("12", shirt(a, R.id.pl_btn1));

        // a point won while serving does not rotate
        opponentAttackError(a);
        assertEquals(5, position(a, AKI));
        assertEquals(5, App.team(a, 50));
    }

    /**
     * The libero stands in for the position-5 player, and one rotation would take it to the front
     * row.
     */
    @Test
    public void liberoRotatingToPosition4IsReplacedByThePlayerItReplaced() {
        VolleyStatisticsActivity a = App.startWithMatch(1);
        substitute(a, R.id.pl_btn5, "1 Lauri");
        assertEquals(5, position(a, LAURI));

        App.click(a, R.id.rotate_btn);
        // The replaced player comes back at 4 and the libero goes to the bench, position 0.
        assertEquals(4, position(a, PEKKA));
        assertEquals(0, position(a, LAURI));
        assertEquals("10", shirt(a, R.id.pl_btn4));
    }

    @Test
    public void substituteSwapsABenchPlayerInAndKeepsTheLiberoRules() {
        VolleyStatisticsActivity a = App.startWithMatch(1);
        App.click(a, R.id.pl_btn5);
        App.click(a, R.id.substitute_btn);
        // The toast names the outgoing shirt, and the list title names the position, with two
        // spaces before the number.
        assertEquals("SUB OUT:10", App.toast());
        assertEquals("Substitute to position  5", shadowOf(App.dialog()).getTitle().toString());
        pick("SPI 5 Ville");
        assertEquals("SUB IN:5", App.toast());
        assertEquals(5, position(a, VILLE));
        assertEquals(0, position(a, PEKKA));
        assertEquals("5", shirt(a, R.id.pl_btn5));

        // the libero can't go to the front row
        substitute(a, R.id.pl_btn3, "LIB 1 Lauri");
        assertEquals("Can't select LIB to position 3", App.toast());
        // A refused pick leaves positions unchanged and the list open, so it is cancelled before
        // the next substitution.
        assertEquals(0, position(a, LAURI));
        App.dialog().cancel();

        // libero in for #14 at 6; only #14 may take the libero's place back, and nowhere else
        substitute(a, R.id.pl_btn6, "LIB 1 Lauri");
        assertEquals(6, position(a, LAURI));
        substitute(a, R.id.pl_btn6, "10 Pekka");
        assertEquals("Can't substitute LIB to selected player", App.toast());
        App.dialog().cancel();
        // The replaced player is refused at any other position too, and the player already there
        // stays put.
        substitute(a, R.id.pl_btn1, "14 Timo");
        assertEquals("Player can't be susbstituted to this position", App.toast());
        assertEquals(1, position(a, AKI));
        App.dialog().cancel();
        // Back at the libero's position the swap succeeds, and the libero returns to position 0.
        substitute(a, R.id.pl_btn6, "14 Timo");
        assertEquals(6, position(a, TIMO));
        assertEquals(0, position(a, LAURI));
    }

    /**
     * The question appears only when the setter enters at a position other than the current
     * rotation.
     */
    @Test
    public void newSetterComingInAsksToMoveTheRotationToHisPosition() {
        VolleyStatisticsActivity a = App.startWithMatch(1);
        // back in at his own position (the rotation), no question
        substitute(a, R.id.pl_btn1, "5 Ville");
        substitute(a, R.id.pl_btn1, "7 Aki");
        assertFalse(App.dialog().isShowing());
        substitute(a, R.id.pl_btn1, "5 Ville");

        substitute(a, R.id.pl_btn2, "7 Aki");
        assertEquals("New setter coming in, change the rotation to 2?", shadowOf(App.dialog()).getMessage().toString());
        assertEquals(2, position(a, AKI));
        // Declining keeps rotation 1, so the next point lands at index 8 even though the setter
        // now stands at 2.
        App.press(AlertDialog.BUTTON_NEGATIVE);
        opponentAttackError(a);
        assertEquals(1, App.team(a, 1 * 7 + 1));

        substitute(a, R.id.pl_btn2, "4 Eero");
        substitute(a, R.id.pl_btn3, "7 Aki");
        assertEquals("New setter coming in, change the rotation to 3?", shadowOf(App.dialog()).getMessage().toString());
        // Accepting sets rotation 3, so the following point lands at 3 * 7 + 1 = 22.
        App.press(AlertDialog.BUTTON_POSITIVE);
        opponentAttackError(a);
        assertEquals(1, App.team(a, 3 * 7 + 1));
    }

    @Test
    public void reselectPositionsFillsSixPlacesAndSetsTheRotationFromTheSetter() {
        VolleyStatisticsActivity a = App.startWithMatch(1);
        App.menu(a, R.id.reselect_positions);
        // Reselection first takes everyone off court, so the setter's stored position reads 0.
        assertEquals(0, position(a, AKI));
        assertEquals("Select player to position  1", shadowOf(App.dialog()).getTitle().toString());

        pick("LIB 1 Lauri");
        // The libero is refused, and the same position dialog stays open for another pick.
        assertEquals("LIB can't be selected to the starting line-up", App.toast());
        assertTrue(App.dialog().isShowing());

        for (int p = 0; p < 6; p++) {
            assertEquals("Select player to position  " + (p + 1), shadowOf(App.dialog()).getTitle().toString());
            // Each pick fills the position named in the title, from 1 to 6 in order.
            pick(NEW_LINEUP[p]);
        }
        // The setter was picked third, so the rotation becomes 3, and the player not picked ends
        // at 0.
        assertEquals("Rotation is now set to: 3", App.toast());
        assertEquals(3, App.team(a, 50));
        assertEquals(1, position(a, VILLE));
        assertEquals(3, position(a, AKI));
        assertEquals(0, position(a, EERO));
        assertEquals(0, position(a, LAURI));
        assertEquals("5", shirt(a, R.id.pl_btn1));
        assertTrue(a.findViewById(R.id.rotate_btn).isEnabled());
    }

    @Test
    public void reselectingPositionsEndsTheLiberoReplacement() {
        VolleyStatisticsActivity a = App.startWithMatch(1);
        // The libero is on court when reselection starts, so its replacement is in force at that
        // moment.
        substitute(a, R.id.pl_btn5, "1 Lauri");
        App.menu(a, R.id.reselect_positions);
        for (String player : NEW_LINEUP) {
            pick(player);
        }

        // the libero went to the bench with everyone else: any substitution works again

        substitute(a, R.id.pl_btn1, "4 Eero");
        // Had the libero replacement still been in force, this swap at position 1 would have been
        // refused.
        assertEquals(1, position(a, EERO));
        substitute(a, R.id.pl_btn6, "1 Lauri");
        assertEquals(6, position(a, LAURI));
    }

    @Test
    public void setRotationStoresTheChosenRotationWithoutMovingPlayers() {
        VolleyStatisticsActivity a = App.startWithMatch(1);
        App.menu(a, R.id.set_rotation);
        assertEquals("Set rotation", shadowOf(App.dialog()).getTitle().toString());
        ((Spinner) App.dialog().findViewById(R.id.rot_spinner)).setSelection(3);
        // Spinner selection 3 becomes rotation 4 once the positive button is pressed.
        App.press(AlertDialog.BUTTON_POSITIVE);
        assertEquals(4, App.team(a, 50));
        assertEquals(4, a.scoreBoard.rotation);
        // Positions stay as they were; only the stored rotation and the scoreboard changed.
        assertEquals(1, position(a, AKI));
        assertEquals(4, position(a, OLLI));
    }
}
