/*
 * Helpers shared by the Robolectric tests. Every helper that clicks, picks a list item or opens a
 * menu ends with idle(), so a test can check dialogs, toasts and the database right after the
 * call. dialog() always means the most recently shown dialog, which is why the helpers must be
 * called in the order a user would act.
 */
package com.dortania.ultimatevolleystats_demo;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.database.Cursor;
import android.os.SystemClock;
import android.view.View;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/** Test support: starts the app as its launcher does and drives its dialogs, menu and views. */
final class App {
    private App() {
    }

    /**
     * Starts the launcher activity on today's date, behind its demo lifetime check (Robolectric's
     * clock starts in 1970); dialog 1 "Select match" is then open.
     */
    static VolleyStatisticsActivity start() {
        // Must come before buildActivity so the activity sees the current time from its creation
        // on.
        SystemClock.setCurrentTimeMillis(System.currentTimeMillis());
        VolleyStatisticsActivity activity = Robolectric.buildActivity(VolleyStatisticsActivity.class).setup().get();
        idle();
        return activity;
    }

    /** Starts the app and opens the match at item {@code item} of dialog 1 (item 1 is the newest, open match). */
    static VolleyStatisticsActivity startWithMatch(int item) {
        VolleyStatisticsActivity activity = start();
        // Both calls act on the latest dialog, which is dialog 1 right after start().
        choose(item);
        press(AlertDialog.BUTTON_POSITIVE);
        return activity;
    }

    static AlertDialog dialog() {
        // Casts to AlertDialog, so any other kind of latest dialog makes this throw
        // ClassCastException.
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    static void choose(int item) {
        shadowOf(dialog()).clickOnItem(item);
        idle();
    }

    static void press(int button) {
        dialog().getButton(button).performClick();
        idle();
    }

    static void menu(Activity activity, int id) {
        shadowOf(activity).clickMenuItem(id);
        idle();
    }

    static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        idle();
    }

    static void click(View view) {
        view.performClick();
        idle();
    }

    /** Player, action and level buttons, then Save. */
    static void save(Activity activity, int player, int action, int level) {
        click(activity, player);
        click(activity, action);
        click(activity, level);
        // Save is pressed last, after player, action and level are all selected.
        click(activity, R.id.save_btn);
    }

    /** A column of the open demo match's set-1 row in joukkuetilasto. */
    static int team(VolleyStatisticsActivity activity, int column) {
        Cursor cursor = activity.db.getTeamStats(2, 1);
        int value = cursor.getInt(column);
        // The cursor is closed after reading one int, so callers get a plain value.
        cursor.close();
        return value;
    }

    static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    static void idle() {
        // Runs the tasks already queued on the main looper, so the effects of a click are visible
        // before the next step.
        ShadowLooper.idleMainLooper();
    }
}
