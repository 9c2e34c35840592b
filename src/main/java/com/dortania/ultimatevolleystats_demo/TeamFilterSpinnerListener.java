/*
 * Keeps TeamStatsActivity.teamFilterId in step with a spinner whose entries come from the given
 * cursor. The spinner position is used as the cursor row, so both must list rows in the same
 * order.
 */
package com.dortania.ultimatevolleystats_demo;

import android.database.Cursor;
import android.view.View;

/**
 * Stores the id from column 0 of the selected cursor row in activity.teamFilterId.
 */
class TeamFilterSpinnerListener implements android.widget.AdapterView.OnItemSelectedListener {
	final TeamStatsActivity activity;
	private final Cursor cursor;
	
	TeamFilterSpinnerListener(TeamStatsActivity act, Cursor cur) {
		activity = act;
		
		cursor = cur;
	}
	
	@Override
	public void onItemSelected(android.widget.AdapterView adapterview, View v, int position, long id) {
        // read the id of the selected row
        cursor.moveToPosition(position);
		activity.teamFilterId = cursor.getInt(0);
	}
	
	/**
	 * With nothing selected, teamFilterId keeps its previous value.
	 */
	@Override
	public void onNothingSelected(android.widget.AdapterView adapterview) {}
	
}
