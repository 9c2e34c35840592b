/*
 * Opens the match, player and team data dialogs from the activity menu or by a long press, and
 * checks the fields they fill from the database. It then presses their buttons to show that the
 * demo answers only with a toast. The row helper takes a database row as text before a dialog is
 * used and compares it afterwards, which is how each test shows that nothing was written. Spinner
 * and text fields are read through small helpers that cast the views found by id.
 */
package com.dortania.ultimatevolleystats_demo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.database.Cursor;
import android.widget.CheckBox;
import android.widget.Spinner;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Job 17: the match (dialog 11), player (dialog 9) and team (dialog 10) data dialogs of the DEMO. */
@RunWith(RobolectricTestRunner.class)
public class MatchDataTest {

    private static String text(AlertDialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    private static String selected(AlertDialog dialog, int id) {
        // The spinners in these dialogs hold String items, so the cast matches what
        // getSelectedItem returns here.
        return (String) ((Spinner) dialog.findViewById(id)).getSelectedItem();
    }

    private static String row(Cursor cursor) {
        StringBuilder text = new StringBuilder();
        // Joins every column as text with a trailing bar, so two snapshots of one row are equal
        // only if no column changed. getString is called with no move first, so the cursor must
        // come back already on its row. The cursor is closed here, and callers must not reuse it.
        for (int i = 0; i < cursor.getColumnCount(); i++)
            text.append(cursor.getString(i)).append('|');
        cursor.close();
        return text.toString();
    }

    @Test
    public void matchDialogShowsTheMatchAndOkOnlyAnswersDemo() {
        VolleyStatisticsActivity activity = App.startWithMatch(2);
        // Snapshot of match id 1, the finished match that list position 2 opens, taken before the
        // dialog is touched.
        String match = row(activity.db.getMatch(1));
        App.menu(activity, R.id.edit_db_matches);
        AlertDialog dialog = App.dialog();
        assertEquals("Edit match", shadowOf(dialog).getTitle().toString());
        assertEquals("Demo Team", selected(dialog, R.id.joukkue1_spinner));
        // The own team can't be changed in this dialog, so its spinner is disabled.
        assertFalse(dialog.findViewById(R.id.joukkue1_spinner).isEnabled());
        assertEquals("Demo series", selected(dialog, R.id.sarja_spinner));
        assertTrue(((CheckBox) dialog.findViewById(R.id.loppunut_cb)).isChecked());
        assertEquals("Rivals", text(dialog, R.id.joukkue2_edit));
        assertEquals("Result 3-0", text(dialog, R.id.tulos_txt));
        assertEquals("Finished sample match", text(dialog, R.id.info_edit));

        ((CheckBox) dialog.findViewById(R.id.loppunut_cb)).setChecked(false);
        App.press(AlertDialog.BUTTON_POSITIVE);
        assertEquals("Can't edit this data in DEMO-version", App.toast());
        // The row text still equals the snapshot, so OK wrote nothing despite the changed
        // checkbox.
        assertEquals(match, row(activity.db.getMatch(1)));
        assertTrue(activity.findViewById(R.id.pl_btn1).isEnabled());
    }

    @Test
    public void playerDialogShowsTheSelectedPlayerAndItsButtonsOnlyAnswerDemo() {
        VolleyStatisticsActivity activity = App.startWithMatch(1);
        // Snapshot of player id 2, the player on pl_btn2; pressing that button selects the player,
        // so the dialog opens on them.
        String eero = row(activity.db.getPlayer(2));
        App.click(activity, R.id.pl_btn2);
        App.menu(activity, R.id.edit_db_players);
        AlertDialog dialog = App.dialog();
        assertEquals("Player data", shadowOf(dialog).getTitle().toString());
        assertEquals("#4 SPI  Laitinen Eero", selected(dialog, R.id.player_spinner));
        assertEquals(9, ((Spinner) dialog.findViewById(R.id.player_spinner)).getCount());
        assertEquals("Eero", text(dialog, R.id.pel_etunimi_edit));
        assertEquals("Laitinen", text(dialog, R.id.pel_sukunimi_edit));
        assertEquals("Eero", text(dialog, R.id.pel_lyhnimi_edit));
        assertEquals("4", text(dialog, R.id.pel_nr_edit));
        assertTrue(((CheckBox) dialog.findViewById(R.id.pel_akt_cb)).isChecked());
        assertEquals("SPI", selected(dialog, R.id.role_spinner));
        // Neutral is disabled, while OK and the negative button stay enabled even though both
        // answer only with a demo toast.
        assertFalse(dialog.getButton(AlertDialog.BUTTON_NEUTRAL).isEnabled());
        assertTrue(dialog.getButton(AlertDialog.BUTTON_POSITIVE).isEnabled());
        assertTrue(dialog.getButton(AlertDialog.BUTTON_NEGATIVE).isEnabled());

        App.press(AlertDialog.BUTTON_POSITIVE);
        assertEquals("Can't edit players in DEMO-version", App.toast());
        App.press(AlertDialog.BUTTON_NEGATIVE);
        assertEquals("Can't delete players in DEMO-version", App.toast());
        // The dialog stays open after both presses, and the player row still equals its snapshot.
        assertTrue(dialog.isShowing());
        assertEquals(eero, row(activity.db.getPlayer(2)));
    }

    @Test
    public void longPressOpensThePlayerDialogOnlyWhileTheOptionIsOn() {
        VolleyStatisticsActivity activity = App.startWithMatch(1);
        // performLongClick runs the listener at once; App.idle then runs any queued main-looper
        // work before the dialog is read.
        activity.findViewById(R.id.pl_btn3).performLongClick();
        App.idle();
        assertEquals("Player data", shadowOf(App.dialog()).getTitle().toString());
        assertEquals("Ilkka", text(App.dialog(), R.id.pel_etunimi_edit));
        App.dialog().dismiss();

        App.menu(activity, R.id.option_actions);
        // Ticking longclick_player turns off the dialog that a long press opens.
        App.click(App.dialog().findViewById(R.id.longclick_player));
        App.press(AlertDialog.BUTTON_POSITIVE);
        AlertDialog options = App.dialog();
        activity.findViewById(R.id.pl_btn4).performLongClick();
        App.idle();
        // The latest dialog is still the options dialog, so no player dialog opened; the long
        // press only selected player 4.
        assertSame(options, App.dialog());
        assertEquals(4, activity.selectedPlayer);
    }

    @Test
    public void teamDialogListsTheRosterAndItsButtonsOnlyAnswerDemo() {
        VolleyStatisticsActivity activity = App.startWithMatch(1);
        App.menu(activity, R.id.edit_db_teams);
        AlertDialog dialog = App.dialog();
        assertEquals("Edit teams", shadowOf(dialog).getTitle().toString());
        // Negative stays disabled until a team is chosen in the spinner.
        assertFalse(dialog.getButton(AlertDialog.BUTTON_NEGATIVE).isEnabled());
        ((Spinner) dialog.findViewById(R.id.joukkue_spinner)).setSelection(1);
        // Selection listeners run through the looper, so idling fills the name field and both
        // player spinners before they are read.
        App.idle();

        assertEquals("Demo Team", text(dialog, R.id.joukkue_edit));
        Spinner roster = dialog.findViewById(R.id.jpelaajat_spinner);
        assertEquals(9, roster.getCount());
        assertEquals("Ilkka Keskinen", roster.getItemAtPosition(1));
        assertEquals(1, ((Spinner) dialog.findViewById(R.id.muutpelaajat_spinner)).getCount());
        // The save-name button is disabled right after the team loads.
        assertFalse(dialog.findViewById(R.id.button_savename).isEnabled());

        assertTrue(dialog.getButton(AlertDialog.BUTTON_NEGATIVE).isEnabled());
        App.press(AlertDialog.BUTTON_NEGATIVE);
        assertEquals("Can't edit teams in DEMO-version", App.toast());
        // Choosing a roster entry enables button_removeplayer, so the click below reaches its
        // handler rather than being ignored.
        roster.setSelection(2);
        App.idle();
        assertTrue(dialog.findViewById(R.id.button_removeplayer).isEnabled());
        // The toast from the negative button is cleared, so the next toast check can only see the
        // answer to the remove button.
        ShadowToast.reset();
        App.click(dialog.findViewById(R.id.button_removeplayer));
        assertEquals("Can't edit teams in DEMO-version", App.toast());
        assertTrue(dialog.isShowing());
        Cursor players = activity.db.getActivePlayers(1);
        // The team still has 8 active players, so the remove button deleted nothing.
        assertEquals(8, players.getCount());
        players.close();
    }
}
