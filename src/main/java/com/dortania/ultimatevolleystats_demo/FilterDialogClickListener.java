package com.dortania.ultimatevolleystats_demo;

import android.content.DialogInterface;
import android.database.Cursor;
import android.view.View;
import android.widget.DatePicker;
import android.widget.RadioButton;
import android.widget.Toast;

/**
 * Applies the filter dialog. It rebuilds activity.matchIdsFiltered from a database query and then
 * refreshes the stats.
 */
class FilterDialogClickListener implements DialogInterface.OnClickListener {
        final TeamStatsActivity activity;
        private final View dialogView;
        private final DatePicker datePicker;
        private final Cursor firstCursor;
        private final Cursor secondCursor;
        
        FilterDialogClickListener(TeamStatsActivity act, View v, DatePicker date, Cursor cur1, Cursor cur2) {
        		
        		activity = act;
        		
                dialogView = v;
                datePicker = date;
                firstCursor = cur1;
                secondCursor = cur2;

        }

        @Override
        public void onClick(DialogInterface dialoginterface, int which) {
                // compute our new matchID array here
                
                activity.statsby_event = false; 
                activity.setNumber = 0; // we start counting anew
                activity.setIndex = 0; 
                activity.singleMatch = false;
                activity.matchIdsFiltered.clear(); // re-initialise our matchID array
                // see if the filters should be turned on or not
                activity.statsby_filtered = ((RadioButton)dialogView.findViewById(R.id.filters_on_rb)).isChecked();
                activity.seriesIncluded = ((RadioButton)dialogView.findViewById(R.id.series_include_rb)).isChecked(); // can be either include or exclude selected, but not both
                activity.dateFromStart = ((RadioButton)dialogView.findViewById(R.id.date_start)).isChecked();
                
                // Date counts years from 1900. The day goes to 1 first and is set last, so that it
                // can't overflow into the next month of the old or the new date.
                activity.filterDate.setDate(1);
                activity.filterDate.setYear(datePicker.getYear() - 1900);
                // DatePicker and Date both number months from 0, so the month is copied unchanged.
                activity.filterDate.setMonth(datePicker.getMonth());
                activity.filterDate.setDate(datePicker.getDayOfMonth());
                
                // close the cursors used by the dialog
                if (firstCursor != null) firstCursor.close();
                if (secondCursor != null) secondCursor.close();
                                        
                // query the database for a list of game IDs
                    
                Cursor cur_match = activity.database.getMatchesByTeam2(activity.teamFilterId, activity.seriesFilterId, activity.seriesIncluded, activity.filterDate, activity.dateFromStart);
                
                // fill the game ID array below
                
                int filter_matches = 0;
                
                // A null cursor counts as zero matches.
                if (cur_match != null) {
                	
	                if (cur_match.moveToFirst()) {
		                // fill the array up
		                do {
		                	activity.matchIdsFiltered.add(cur_match.getLong(0));
		                	
		                } while (cur_match.moveToNext());	
	                }
	                // The count equals the number of ids added above.
	                filter_matches = cur_match.getCount();
	                cur_match.close();
                }
                
                // if 0 matches were found, warn the user and show all matches
                if (filter_matches == 0) {
                	activity.statsby_filtered = false; // set filter toggle back to false
                	Toast.makeText(activity.getBaseContext(), "No matches found,\nshowing all matches!",
                			   Toast.LENGTH_SHORT).show();    
                	
                	activity.updateSelection();
        			activity.inputReady = true;
                } else {
                	if (activity.statsby_filtered) {
                			Toast.makeText(activity.getBaseContext(), filter_matches+" matches selected",
                			                                  Toast.LENGTH_SHORT).show();                	
                	} else {
						Toast.makeText(activity.getBaseContext(), "Showing all matches",
                                Toast.LENGTH_SHORT).show();
					}
                	
                	activity.updateSelection();
					activity.inputReady = true;
                }
        }
        
        
}
