/*
 * Drives the scope menu and the match filter dialog of TeamStatsActivity, moving between one
 * match, all of a team's matches and a filtered set of matches. filter brings the screen back to
 * the one-match view if needed, then reopens the dialog, turns filters on, picks the series, the
 * two rules and a date, and applies with the neutral button. The tests then check the toast, the
 * title, matchIds and chart counters. statsby_event and statsby_filtered show which scope is
 * active.
 */
package com.dortania.ultimatevolleystats_demo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.widget.DatePicker;
import android.widget.RadioButton;
import android.widget.Spinner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/** Statistics of one match by set or of several matches, chosen with the match filter (dialog 21). */
@RunWith(RobolectricTestRunner.class)
public class StatsFilterTest {

    /**
     * Checks a radio button in whichever dialog is currently open.
     */
    private static void check(int id) {
        ((RadioButton) App.dialog().findViewById(id)).setChecked(true);
    }

    /** Dialog 21 with filters on: series spinner position (0 = all series) and a date. */
    private static void filter(TeamStatsActivity stats, int series, int seriesRule, int dateRule, int year, int month, int day) {
        // stats_scope toggles the view: when several matches are shown, the first press returns to
        // one match, and the second press opens the dialog.
        if (!stats.statsby_event) {
            // Several matches shown: the first press goes back to the one match.
            App.menu(stats, R.id.stats_scope);
        }
        App.menu(stats, R.id.stats_scope);
        check(R.id.filters_on_rb);
        ((Spinner) App.dialog().findViewById(R.id.seriefilter_spinner)).setSelection(series);
        // Lets pending work from the spinner selection run before the rule buttons are checked.
        App.idle();
        check(seriesRule);
        check(dateRule);
        ((DatePicker) App.dialog().findViewById(R.id.datefilter_picker)).updateDate(year, month - 1, day);
        App.press(AlertDialog.BUTTON_NEUTRAL);
    }

    @Test
    public void scopeSwitchesFromOneMatchToAllMatchesAndBack() {
        VolleyStatisticsActivity main = App.startWithMatch(1);
        // Open match 2: Aki serves an ace.
        App.save(main, R.id.pl_btn1, R.id.serve_btn, R.id.lvl1_btn);
        TeamStatsActivity stats = TeamStatsTest.open(main);
        assertEquals("  STATS   Demo Team-Opponent  Result: 1-0", TeamStatsTest.title(stats));
        // Before switching scope, only the new ace is in this match's count.
        assertEquals(1, TeamStatsTest.box(stats, 6).stats[4]);

        // Long press opens the match filter; Back returns to the one match.
        TeamStatsTest.longPress(stats);
        assertEquals("Select multiple matches", shadowOf(App.dialog()).getTitle().toString());
        TeamStatsTest.back(App.dialog());
        assertFalse(App.dialog().isShowing());
        assertTrue(stats.statsby_event);
        // Going back keeps one match but shows the shorter title form.
        assertEquals("  STATS   Demo Te-Opponen   Result: 1-0", TeamStatsTest.title(stats));

        // Apply without filters: all the team's matches, charts per match.
        App.menu(stats, R.id.stats_scope);
        // Applying with filters off selects every match of the team.
        App.press(AlertDialog.BUTTON_NEUTRAL);
        assertEquals("Showing all matches", App.toast());
        assertEquals("  STATS   Demo Team: all 2 matches", TeamStatsTest.title(stats));
        // Aki's aces: 3 in match 1 and the new one; as opponent reception errors 4 / 2 matches.
        assertEquals(4, TeamStatsTest.box(stats, 6).stats[4]);
        assertEquals(4, stats.errChart.oppReceiveCount);
        assertEquals("2", TeamStatsTest.texts(stats.errChart).get(14));

        App.menu(stats, R.id.stats_scope);
        assertEquals("  STATS   Demo Te-Opponen   Result: 1-0", TeamStatsTest.title(stats));
    }

    @Test
    public void filterChoosesMatchesBySeriesAndDate() {
        TeamStatsActivity stats = TeamStatsTest.open(App.startWithMatch(2));

        // Both matches (13 and 20 Aug 2016) are in the one series.
        filter(stats, 1, R.id.series_include_rb, R.id.date_end, 2016, 12, 31);
        assertEquals("2 matches selected", App.toast());
        assertEquals("  STATS   Demo Team: 2 filtered matches", TeamStatsTest.title(stats));

        // Excluding the only series leaves no match, so the screen falls back to all matches and
        // drops the filtered flag.
        filter(stats, 1, R.id.series_exclude_rb, R.id.date_end, 2016, 12, 31);
        assertEquals("No matches found,\nshowing all matches!", App.toast());
        assertEquals("  STATS   Demo Team: all 2 matches", TeamStatsTest.title(stats));
        assertFalse(stats.statsby_filtered);

        // A start date of 15 Aug keeps only the 20 Aug match, id 2; an end date of 15 Aug keeps
        // only id 1.
        filter(stats, 0, R.id.series_include_rb, R.id.date_start, 2016, 8, 15);
        assertEquals("1 matches selected", App.toast());
        assertEquals(List.of(2L), stats.matchIds);
        App.menu(stats, R.id.stats_next);
        // stats_next steps within the filtered list and shows its position in it.
        assertEquals("  STATS   Demo Te-Opponen 0-0  (1. of 1 filtered)", TeamStatsTest.title(stats));

        filter(stats, 0, R.id.series_include_rb, R.id.date_end, 2016, 8, 15);
        assertEquals(List.of(1L), stats.matchIds);
        assertEquals(36, stats.totalBox.stats[0]);
    }

    @Test
    public void aSetChosenBeforeSwitchingToAllMatchesLeavesTheirAverages() {
        TeamStatsActivity stats = TeamStatsTest.open(App.startWithMatch(2));
        App.menu(stats, R.id.stats_next);
        // The match filter is dismissed by a touch outside it: several matches stay chosen.
        App.menu(stats, R.id.stats_scope);
        // cancel dismisses without any button, just as a touch outside the dialog would.
        App.dialog().cancel();
        App.menu(stats, R.id.stats_next);
        App.menu(stats, R.id.stats_next);
        App.menu(stats, R.id.stats_next);
        // After the three steps, the title shows all matches again rather than the set chosen
        // before.
        assertEquals("  STATS   Demo Team: all 2 matches", TeamStatsTest.title(stats));
        assertEquals(2, stats.attChart.gameCount);
        // Averages divide by the 2 matches, not by one set.
        assertEquals(2, stats.errChart.divisor);
    }

    @Test
    public void aTeamWithoutMatchesShowsNoneAndStepsWithoutThem() {
        VolleyStatisticsActivity main = App.startWithMatch(2);
        VolleyDatabaseHelper helper = new VolleyDatabaseHelper(main);
        // Adds a team with no matches, which becomes position 1 of the team spinner.
        helper.getWritableDatabase().execSQL("INSERT INTO joukkue (joukkuenimi) VALUES (?)", new Object[] {"New Team"});
        helper.close();
        TeamStatsActivity stats = TeamStatsTest.open(main);

        App.menu(stats, R.id.stats_scope);
        ((Spinner) App.dialog().findViewById(R.id.joukkuefilter_spinner)).setSelection(1);
        App.idle();
        App.press(AlertDialog.BUTTON_NEUTRAL);
        assertEquals("No matches found,\nshowing all matches!", App.toast());
        // No matches are left for the new team, and stepping keeps the list empty, so the counters
        // stay 0.
        assertEquals(List.of(), stats.matchIds);
        App.menu(stats, R.id.stats_next);
        assertEquals(List.of(), stats.matchIds);
        assertEquals(0, stats.errChart.oppServeCount);
    }
}
