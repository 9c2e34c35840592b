/*
 * Keeps the dialog's remove-player button enabled only while the watched spinner has an entry past
 * index 0 selected, and disables it when the selection clears. The button is looked up by id in
 * the dialog on each event, so the dialog must already hold that view.
 */
package com.dortania.ultimatevolleystats_demo;

import android.app.AlertDialog;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.Spinner;

class RemovePlayerSpinnerListener implements AdapterView.OnItemSelectedListener {

	final VolleyStatisticsActivity activity;

	private final Spinner spinner;
	private final AlertDialog dialog;

	/**
	 * Enables the remove player button only while a real entry (not the first one) is selected in the spinner.
	 */
	RemovePlayerSpinnerListener(VolleyStatisticsActivity p_activity, Spinner p_spinner, AlertDialog p_dialog) {
		activity = p_activity;
		spinner = p_spinner;
		dialog = p_dialog;
	}

	@Override
	public void onItemSelected(AdapterView parent, View v, int position, long id) {
		// Reads the spinner's own selection instead of the position argument, and index 0 keeps
		// the button off.
		if (spinner.getSelectedItemPosition() > 0) {
			Button addButton = (Button) dialog.findViewById(R.id.button_removeplayer);
			addButton.setEnabled(true);
		} else {
			Button addButton = (Button) dialog.findViewById(R.id.button_removeplayer);
			addButton.setEnabled(false);
		}
	}

	@Override
	public void onNothingSelected(AdapterView parent) {
		// A cleared selection turns the button off just as index 0 does.
		Button addButton = (Button) dialog.findViewById(R.id.button_removeplayer);
		addButton.setEnabled(false);
	}

}
