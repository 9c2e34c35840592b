/*
 * Covers the start of the activity: the match-list dialog shown on launch, what each of its
 * buttons and Back load, and the screen state of an opened match. Each test goes through App.start
 * or App.startWithMatch. It then reads activity fields, the window title and the database through
 * the activity's helper. The shirts, countRows and sum helpers turn view and cursor contents into
 * values that can be compared, and they close every cursor they take.
 */
package com.dortania.ultimatevolleystats_demo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.database.Cursor;
import android.view.KeyEvent;
import android.widget.ListAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Start: dialog 1 "Select match", opening a match, and the DEMO answers of the dialog. */
@RunWith(RobolectricTestRunner.class)
public class MatchSelectionTest {

    @Test
    public void okOnCreateNewOpensTheNewestMatch() {
        VolleyStatisticsActivity activity = App.start();
        // The demo lifetime check (2016) has run: the activity finishes, and onCreate goes on.
        assertTrue(activity.isFinishing());
        assertTrue(ShadowToast.showedToast("Lifetime of this DEMO-product has ended. Full version available on Google Play."));
        AlertDialog dialog = App.dialog();
        assertEquals("Select match", shadowOf(dialog).getTitle().toString());
        ListAdapter items = dialog.getListView().getAdapter();
        // One "Create new" entry comes first, followed by the two stored matches, newest first.
        assertEquals(3, items.getCount());
        assertEquals("Create new", items.getItem(0).toString());
        assertEquals("2016-08-20  Demo Team-Opponent  0-0", items.getItem(1).toString());
        assertEquals("2016-08-13  Demo Team-Rivals  3-0", items.getItem(2).toString());

        // OK with "Create new" still chosen is refused by the demo, which opens the first listed
        // match instead.
        App.press(AlertDialog.BUTTON_POSITIVE);

        assertTrue(ShadowToast.showedToast("Can't create matches in DEMO-version, selecting 1. match..."));
        // There are still two matches, so nothing was inserted.
        assertEquals(2, countRows(activity.db.getMatches()));
        // Match id 2 is the newest, unfinished match, at list position 1.
        assertEquals(2, activity.matchId);
        assertEquals("  Demo Team-Opponent  0-0   SET: 1    SRV: Demo Te", activity.getTitle().toString());
        assertEquals("7 4 12 9 10 14", shirts(activity));
        assertTrue(activity.findViewById(R.id.pl_btn1).isEnabled());
        assertTrue(activity.findViewById(R.id.serve_btn).isEnabled());
        // The own side serves at the start, so serve is enabled while receive is off.
        assertFalse(activity.findViewById(R.id.receive_btn).isEnabled());
        assertTrue(activity.findViewById(R.id.opp_err_btn).isEnabled());
        assertEquals(1, activity.scoreBoard.rotation);
        // A fresh match starts with empty charts.
        assertEquals(0, activity.chartViews.get(0).pos1Count);
    }

    @Test
    public void aFinishedMatchOpensWithItsStatsAndRecordingOff() {
        VolleyStatisticsActivity activity = App.startWithMatch(2);

        assertEquals(1, activity.matchId);
        assertEquals("  Demo Team-Rivals  25-19   SET: 3    SRV: Demo Te", activity.getTitle().toString());
        // Charts sum the whole match: ATT kills of every player and set.
        assertEquals(sum(activity.db.getPerformancesByMatch(1), 3), activity.chartViews.get(0).pos1Count);
        // Scoreboard: rotation 1 won 5+6+5, lost 5+5+4 over the three sets.
        assertEquals(16, activity.scoreBoard.rotPositive);
        assertEquals(14, activity.scoreBoard.rotNegative);
        assertTrue(activity.findViewById(R.id.pl_btn1).isEnabled());
        // In a finished match every recording button is disabled, while the player buttons stay
        // enabled.
        for (int id : new int[] {R.id.serve_btn, R.id.attack_btn, R.id.lvl1_btn, R.id.save_btn,
                R.id.opp_err_btn, R.id.opp_point_btn, R.id.teamerror_btn}) {
            assertFalse(activity.findViewById(id).isEnabled());
        }
    }

    @Test
    public void deleteOnlyAnswersWithTheDemoNotice() {
        VolleyStatisticsActivity activity = App.start();
        AlertDialog dialog = App.dialog();

        // Neutral is the delete button of this dialog; the demo shows a toast and keeps the dialog
        // open.
        App.press(AlertDialog.BUTTON_NEUTRAL);

        assertEquals("Can't delete matches in DEMO-version", App.toast());
        assertTrue(dialog.isShowing());
        assertEquals(2, countRows(activity.db.getMatches()));
    }

    @Test
    public void backOnTheMatchDialogLoadsTheLatestMatch() {
        VolleyStatisticsActivity activity = App.start();
        AlertDialog dialog = App.dialog();

        // Back is sent as a down and up pair because a dialog acts on the key release; idling then
        // lets the cancel handling run.
        dialog.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        dialog.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        App.idle();

        assertTrue(ShadowToast.showedToast("Match creation canceled,\nloading latest match!"));
        assertFalse(dialog.isShowing());
        assertEquals(2, activity.matchId);
        assertEquals("  Demo Team-Opponent  0-0   SET: 1    SRV: Demo Te", activity.getTitle().toString());
        assertTrue(activity.findViewById(R.id.serve_btn).isEnabled());
    }

    @Test
    public void aMatchWithoutSetRowsScores0to0() {
        VolleyStatisticsActivity activity = App.startWithMatch(1);
        // the open match loses its set row, as a match whose first set was never stored
        VolleyDatabaseHelper helper = new VolleyDatabaseHelper(activity);
        // The rows for match 2 are removed through a second helper on the same database, which is
        // closed straight after.
        helper.getWritableDatabase().delete("joukkuetilasto", "ottelu=?", new String[] {"2"});
        helper.close();

        App.menu(activity, R.id.game_selection);
        assertEquals("2016-08-20  Demo Team-Opponent  0-0", App.dialog().getListView().getAdapter().getItem(1).toString());
        App.press(AlertDialog.BUTTON_POSITIVE);
        // The team stats screen opened for this match must also show 0-0; it is read through
        // TeamStatsTest's helpers.
        assertEquals("  STATS   Demo Team-Opponent  Result: 0-0", TeamStatsTest.title(TeamStatsTest.open(activity)));
    }

    private static String shirts(VolleyStatisticsActivity activity) {
        StringBuilder text = new StringBuilder();
        for (int i = 0; i < 6; i++) {
            // Joins the first six player buttons with spaces, so the lineup order is checked as
            // one string.
            text.append(i == 0 ? "" : " ").append(activity.playerButtons.get(i).getText());
        }
        return text.toString();
    }

    private static int countRows(Cursor cursor) {
        int count = cursor.getCount();
        cursor.close();
        return count;
    }

    private static int sum(Cursor cursor, int column) {
        int total = 0;
        // Walks every row and adds the given column as an int; an empty cursor gives 0.
        for (cursor.moveToFirst(); !cursor.isAfterLast(); cursor.moveToNext()) {
            total += cursor.getInt(column);
        }
        cursor.close();
        return total;
    }
}
