/*
 * Sets options through the action-options and shirt-options dialogs and checks three things for
 * each: the views change at once, the values land in the activity's preferences, and a second
 * activity started later reads them back and ticks the dialog boxes to match. The shown helper
 * ties each action button to its chart and fails the test if one is visible without the other. The
 * last tests cover the help dialog and the exit question on Back, including that Yes closes the
 * database.
 */
package com.dortania.ultimatevolleystats_demo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.CheckBox;
import android.widget.RadioButton;
import android.widget.Spinner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Job 18: action options (dialog 7) and shirt options (dialog 19), applied and read back on the
 * next start; job 19: help (dialog 21) and the exit question on Back.
 */
@RunWith(RobolectricTestRunner.class)
public class OptionsTest {

    private static CheckBox box(int id) {
        // Reads from the dialog that App.dialog returns, so it must be called while the options
        // dialog is up.
        return App.dialog().findViewById(id);
    }

    /** Whether an action button is shown; its chart must be shown or hidden with it. */
    private static boolean shown(VolleyStatisticsActivity activity, int button, int chart) {
        boolean buttonShown = activity.findViewById(button).getVisibility() == View.VISIBLE;
        assertEquals(buttonShown, activity.chartViews.get(chart).getVisibility() == View.VISIBLE);
        return buttonShown;
    }

    @Test
    public void actionOptionsAreAppliedSavedAndReadOnTheNextStart() {
        VolleyStatisticsActivity activity = App.startWithMatch(1);
        // Chart index 4 goes with the DIG button and index 5 with SET; both are hidden by default.
        assertFalse(shown(activity, R.id.defence_btn, 4));
        App.menu(activity, R.id.option_actions);
        assertEquals("Action options", shadowOf(App.dialog()).getTitle().toString());
        // SET can only be ticked once DIG is shown, so its box stays disabled until show_def is
        // clicked.
        assertFalse(box(R.id.show_set).isEnabled());
        App.click(box(R.id.show_def));
        assertTrue(box(R.id.show_set).isEnabled());
        assertTrue(box(R.id.stop_on_digerror).isEnabled());
        App.click(box(R.id.show_set));
        App.click(box(R.id.extra_undo));
        App.click(box(R.id.autorotate));
        App.press(AlertDialog.BUTTON_POSITIVE);

        assertTrue(shown(activity, R.id.defence_btn, 4));
        assertTrue(shown(activity, R.id.set_btn, 5));
        assertEquals(View.VISIBLE, activity.undoButton.getVisibility());
        // getPreferences(0) is the activity's private preference file, and it is the one the next
        // start reads.
        SharedPreferences preferences = activity.getPreferences(0);
        assertTrue(preferences.getBoolean("showdef", false));
        assertTrue(preferences.getBoolean("showset", false));
        assertTrue(preferences.getBoolean("extraundo", false));
        // Clicking autorotate turned it off, so the stored flag is false.
        assertFalse(preferences.getBoolean("rotate", true));

        // A new activity in the same test reads the same preference file, which shows the options
        // are loaded at start-up.
        VolleyStatisticsActivity next = App.startWithMatch(1);
        assertTrue(shown(next, R.id.defence_btn, 4));
        assertTrue(shown(next, R.id.set_btn, 5));
        assertEquals(View.VISIBLE, next.undoButton.getVisibility());
        // Six actions: the four defaults plus DIG and SET.
        assertEquals(6, next.actionCount);
        assertFalse(next.autoRotate);
        App.menu(next, R.id.option_actions);
        assertTrue(box(R.id.show_set).isChecked());
        assertFalse(box(R.id.autorotate).isChecked());
    }

    @Test
    public void hidingDigAlsoHidesSet() {
        VolleyStatisticsActivity activity = App.startWithMatch(1);
        App.menu(activity, R.id.option_actions);
        App.click(box(R.id.show_def));
        App.click(box(R.id.show_set));
        App.press(AlertDialog.BUTTON_POSITIVE);

        App.menu(activity, R.id.option_actions);
        // Unticking DIG also unticks and disables SET inside the dialog, before OK is pressed.
        App.click(box(R.id.show_def));
        assertFalse(box(R.id.show_set).isChecked());
        assertFalse(box(R.id.show_set).isEnabled());
        App.press(AlertDialog.BUTTON_POSITIVE);

        assertFalse(shown(activity, R.id.defence_btn, 4));
        assertFalse(shown(activity, R.id.set_btn, 5));
        // With both hidden, only four action buttons remain in the list.
        assertEquals(4, activity.actionButtons.size());
        assertFalse(activity.getPreferences(0).getBoolean("showset", true));
        assertFalse(activity.getPreferences(0).getBoolean("showdef", true));
    }

    @Test
    public void shirtOptionsAreAppliedSavedAndReadOnTheNextStart() {
        VolleyStatisticsActivity activity = App.startWithMatch(1);
        RadioButton setter = activity.findViewById(R.id.pl_btn1);
        assertEquals("7", setter.getText().toString());
        App.menu(activity, R.id.option_shirts);
        assertEquals("Shirt options", shadowOf(App.dialog()).getTitle().toString());
        // Clearing the number box makes the setter's button show its text label, "AKI", in place
        // of the shirt number.
        box(R.id.show_number).setChecked(false);
        ((Spinner) App.dialog().findViewById(R.id.shirtcolor_spinner)).setSelection(3); // Red
        ((Spinner) App.dialog().findViewById(R.id.color2_spinner)).setSelection(1); // Grey
        App.press(AlertDialog.BUTTON_POSITIVE);

        assertEquals("AKI", setter.getText().toString());
        // getCreatedFromResId gives the drawable resource the background was loaded from, so the
        // red shirt drawable can be checked.
        assertEquals(R.drawable.redshirtradiobutton, shadowOf(setter.getBackground()).getCreatedFromResId());
        SharedPreferences preferences = activity.getPreferences(0);
        assertFalse(preferences.getBoolean("shirtnr", true));
        // The spinner positions are stored as ints: 3 for the shirt color and 1 for the action
        // color.
        assertEquals(3, preferences.getInt("shirtcolor", 0));
        assertEquals(1, preferences.getInt("actioncolor", 0));

        VolleyStatisticsActivity next = App.startWithMatch(1);
        RadioButton nextSetter = next.findViewById(R.id.pl_btn1);
        assertEquals("AKI", nextSetter.getText().toString());
        assertEquals(R.drawable.redshirtradiobutton, shadowOf(nextSetter.getBackground()).getCreatedFromResId());
        // Action color position 1 makes the next start draw the attack button from its grey
        // drawable.
        assertEquals(R.drawable.act_attackbutton_grey,
                shadowOf(next.findViewById(R.id.attack_btn).getBackground()).getCreatedFromResId());
        App.menu(next, R.id.option_shirts);
        assertFalse(box(R.id.show_number).isChecked());
        assertEquals(3, ((Spinner) App.dialog().findViewById(R.id.shirtcolor_spinner)).getSelectedItemPosition());
    }

    @Test
    public void helpShowsTheAppVersion() {
        VolleyStatisticsActivity activity = App.startWithMatch(1);
        App.menu(activity, R.id.help);
        assertEquals(" App version: 1.0", shadowOf(App.dialog()).getTitle().toString());
        App.press(AlertDialog.BUTTON_POSITIVE);
        assertFalse(App.dialog().isShowing());
    }

    @Test
    public void backAsksBeforeExitingAndYesClosesTheApp() {
        VolleyStatisticsActivity activity = App.startWithMatch(1);
        activity.onBackPressed();
        App.idle();
        assertEquals("Are you sure you want to exit?", shadowOf(App.dialog()).getMessage().toString());
        // No closes the question and leaves the activity running.
        App.press(AlertDialog.BUTTON_NEGATIVE);
        assertFalse(App.dialog().isShowing());
        activity.db.getMatches().close(); // No keeps the database open

        activity.onBackPressed();
        App.idle();
        App.press(AlertDialog.BUTTON_POSITIVE);
        assertTrue(activity.isFinishing());
        // After Yes the database is closed, so any query throws IllegalStateException.
        try {
            activity.db.getMatches();
            fail("the database should be closed");
        } catch (IllegalStateException closed) {
            // expected
        }
    }
}
