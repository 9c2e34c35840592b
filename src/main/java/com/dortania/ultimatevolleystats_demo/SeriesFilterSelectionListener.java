package com.dortania.ultimatevolleystats_demo;

import android.database.Cursor;
import android.view.View;
import android.widget.RadioButton;

/**
 * Series spinner in the filter dialog. Position 0 is the select entry, meaning all series, so real
 * series are offset by one.
 */
class SeriesFilterSelectionListener implements android.widget.AdapterView.OnItemSelectedListener {
        final TeamStatsActivity activity;
        private final Cursor cursor;
        private final View dialogView;

        SeriesFilterSelectionListener(TeamStatsActivity act, Cursor cur, View v) {

                activity = act;
                cursor = cur;
                dialogView = v;
        }

        @Override
        public void onItemSelected(android.widget.AdapterView adapterview, View v, int position, long id) {
                if (position > 0) {
                        // real series selected - let's find the id for the db query
                        cursor.moveToPosition(position - 1); // due to "select" at pos 0, we need to subtract 1

                        // enable exclude mode selection for series spinner
                        dialogView.findViewById(R.id.series_exclude_rb).setEnabled(true);

                        // set our variable to the chosen id
                        activity.seriesFilterId = cursor.getInt(0);
                } else {
                        // disable exclusion mode since we have cycled back to select all series
                        dialogView.findViewById(R.id.series_exclude_rb).setEnabled(false);
                        ((RadioButton) dialogView.findViewById(R.id.series_exclude_rb)).setChecked(false);
                        ((RadioButton) dialogView.findViewById(R.id.series_include_rb)).setChecked(true);
                        activity.seriesIncluded = true; // enable inclusion mode again
                        // if none are selected, we adapt our ID's to all series display
                        activity.seriesFilterId = -1;
                }
        }

        @Override
        public void onNothingSelected(android.widget.AdapterView adapterview) {
                // changes the state to include mode
                dialogView.findViewById(R.id.series_exclude_rb).setEnabled(false);
                ((RadioButton) dialogView.findViewById(R.id.series_exclude_rb)).setChecked(false);
                ((RadioButton) dialogView.findViewById(R.id.series_include_rb)).setChecked(true);
                activity.seriesIncluded = true; // enable inclusion mode again
        }

}
