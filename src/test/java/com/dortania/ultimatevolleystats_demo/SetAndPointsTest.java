/*
 * Exercises switching and creating sets and editing a set's points on the recording screen,
 * reading results straight from the database. lineup renders a set's performances ordered by
 * paikka then pelaaja, so two equal strings mean the same players in the same paikka with the same
 * rooli. setCount counts a match's team rows, and score takes own and opponent points from columns
 * 3 and 4. The helpers take the database match id, which these tests pass as 2 for the match
 * opened by startWithMatch(1). The tests check copied and restored lineups, the demo's refusal of
 * a third set, and the edited score replacing the undo log.
 */
package com.dortania.ultimatevolleystats_demo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.database.Cursor;
import android.widget.RadioButton;
import android.widget.Spinner;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Jobs 13 and 14: switching and creating sets (dialog 6) and editing the set's points (dialog 16). */
@RunWith(RobolectricTestRunner.class)
public class SetAndPointsTest {

    /** Each performance of a set as "player@position/role", in position and player order. */
    private static String lineup(VolleyStatisticsActivity activity, long match, int set) {
        Cursor rows = activity.db.getPerformancesByEra(match, set, "paikka, pelaaja");
        StringBuilder text = new StringBuilder();
        // A set with no performances yields an empty string.
        if (rows.moveToFirst()) {
            do {
                // Column 1 holds the player, and each entry ends with a space.
                text.append(rows.getInt(1)).append('@').append(rows.getInt(rows.getColumnIndexOrThrow("paikka")))
                        .append('/').append(rows.getInt(rows.getColumnIndexOrThrow("rooli"))).append(' ');
            } while (rows.moveToNext());
        }
        rows.close();
        return text.toString();
    }

    private static int setCount(VolleyStatisticsActivity activity, long match) {
        Cursor sets = activity.db.getTeamStatsByMatch(match);
        int count = sets.getCount();
        sets.close();
        return count;
    }

    private static int[] score(VolleyStatisticsActivity activity, int set) {
        Cursor row = activity.db.getTeamStats(activity.matchId, set);
        int[] score = {row.getInt(3), row.getInt(4)};
        row.close();
        return score;
    }

    @Test
    public void newSetCopiesTheLineupAndIsRefusedPastTwoSets() {
        VolleyStatisticsActivity activity = App.startWithMatch(1);
        App.menu(activity, R.id.set_selection);
        assertEquals("Select set", shadowOf(App.dialog()).getTitle().toString());
        // The negative button creates a new set and switches to it.
        App.press(AlertDialog.BUTTON_NEGATIVE);

        assertEquals(2, setCount(activity, 2));
        assertEquals(lineup(activity, 2, 1), lineup(activity, 2, 2));
        assertEquals(2, activity.setNumber);
        assertTrue(activity.getTitle().toString().contains("0-0   SET: 2"));
        // Set 2 starts from the copied lineup, so shirt 7 is back at position 1.
        assertEquals("7", ((RadioButton) activity.findViewById(R.id.pl_btn1)).getText().toString());

        App.menu(activity, R.id.set_selection);
        App.press(AlertDialog.BUTTON_NEGATIVE);
        // A third set is refused in the demo: the set count and setNumber stay at 2.
        assertEquals("Can't create new sets in DEMO-version", App.toast());
        assertEquals(2, setCount(activity, 2));
        assertEquals(2, activity.setNumber);
    }

    /** Substitutes the libero (first on the bench, shirt 1) for the player at position 5. */
    private static void liberoInAtPosition5(VolleyStatisticsActivity activity) {
        App.click(activity, R.id.pl_btn5);
        App.click(activity, R.id.substitute_btn);
        // Picks the first bench entry, the libero.
        App.choose(0);
        assertEquals("1", ((RadioButton) activity.findViewById(R.id.pl_btn5)).getText().toString());
    }

    @Test
    public void leavingASetPutsThePlayerReplacedByTheLiberoBack() {
        VolleyStatisticsActivity activity = App.startWithMatch(1);
        String startingLineup = lineup(activity, 2, 1);
        liberoInAtPosition5(activity);
        App.menu(activity, R.id.set_selection);
        App.press(AlertDialog.BUTTON_NEGATIVE); // new set 2
        // Leaving set 1 restores the player the libero replaced, in set 1's stored lineup and in
        // the copy made for set 2.
        assertEquals(startingLineup, lineup(activity, 2, 1));
        assertEquals(startingLineup, lineup(activity, 2, 2));
        // The new set shows shirt 10 at position 5 again instead of the libero.
        assertEquals("10", ((RadioButton) activity.findViewById(R.id.pl_btn5)).getText().toString());

        liberoInAtPosition5(activity);
        App.menu(activity, R.id.set_selection);
        ((Spinner) App.dialog().findViewById(R.id.era_spinner)).setSelection(0);
        App.press(AlertDialog.BUTTON_POSITIVE); // back to set 1
        assertEquals(startingLineup, lineup(activity, 2, 2));
    }

    @Test
    public void selectingASetShowsThatSet() {
        VolleyStatisticsActivity activity = App.startWithMatch(2);
        // Match 2 opens on its last set, set 3.
        assertTrue(activity.getTitle().toString().contains("25-19   SET: 3"));
        App.menu(activity, R.id.set_selection);
        Spinner sets = App.dialog().findViewById(R.id.era_spinner);
        // One entry per set of the match.
        assertEquals(3, sets.getCount());
        sets.setSelection(0);
        App.press(AlertDialog.BUTTON_POSITIVE);

        assertEquals(1, activity.setNumber);
        assertTrue(activity.getTitle().toString().contains("25-21   SET: 1"));
        assertEquals("7", ((RadioButton) activity.findViewById(R.id.pl_btn1)).getText().toString());
    }

    @Test
    public void editPointsLoadsStepsAndSavesTheSetScore() {
        VolleyStatisticsActivity activity = App.startWithMatch(1);
        // an ace by the player at position 1 makes the score 1-0 and can be undone
        App.save(activity, R.id.pl_btn1, R.id.serve_btn, R.id.lvl1_btn);

        App.menu(activity, R.id.edit_points);
        AlertDialog points = App.dialog();
        TextView text = points.findViewById(R.id.points_txt);
        assertEquals("1-0", text.getText().toString());
        // From 1-0: two own plus presses make 3-0, and own minus makes 2-0.
        App.press(AlertDialog.BUTTON_POSITIVE); // + own
        App.press(AlertDialog.BUTTON_POSITIVE);
        App.press(AlertDialog.BUTTON_NEUTRAL); // - own
        ((RadioButton) points.findViewById(R.id.edit_opppoints)).setChecked(true);
        // Minus does not go below zero, so the opponent stays at 0 until the plus press makes it
        // 2-1.
        App.press(AlertDialog.BUTTON_NEUTRAL); // - opponent stays at 0
        App.press(AlertDialog.BUTTON_POSITIVE); // + opponent
        assertEquals("2-1", text.getText().toString());
        // The plus and minus buttons leave the dialog open; only Save closes it.
        assertTrue(points.isShowing());
        App.press(AlertDialog.BUTTON_NEGATIVE); // Save
        assertFalse(points.isShowing());

        assertEquals(2, score(activity, 1)[0]);
        assertEquals(1, score(activity, 1)[1]);
        assertTrue(activity.getTitle().toString().contains("2-1   SET: 1"));
        // Save clears the undo log: the ace can no longer be undone over the edited score
        App.menu(activity, R.id.undo_last);
        // Undo leaves the own score at 2 instead of taking back the ace.
        assertEquals(2, score(activity, 1)[0]);

        App.menu(activity, R.id.edit_points);
        // Reopening the dialog loads the saved score.
        assertEquals("2-1", ((TextView) App.dialog().findViewById(R.id.points_txt)).getText().toString());
    }

    @Test
    public void finishedMatchDoesNotOpenEditPoints() {
        VolleyStatisticsActivity activity = App.startWithMatch(2);
        AlertDialog matchDialog = App.dialog();
        App.menu(activity, R.id.edit_points);
        // The match's own dialog is still the latest one, so editing was not opened, and the
        // stored 25 is unchanged.
        assertSame(matchDialog, App.dialog());
        assertEquals(25, score(activity, 3)[0]);
    }
}
