/*
 * Keeps the player dialog's fields in step with the player spinner. Entry 0 is a blank choice, and
 * any other entry i maps to cursor row i-1. That row fills the edit fields and checkbox and sets
 * selectedPlayerId. Its role is then looked up to set roleId and select the matching text in the
 * spinner field. The positive and negative buttons are enabled only while a real player is chosen.
 */
package com.dortania.ultimatevolleystats_demo;

import android.app.AlertDialog;
import android.database.Cursor;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Spinner;

class PlayerSpinnerSelectionListener implements
		android.widget.AdapterView.OnItemSelectedListener {

	PlayerSpinnerSelectionListener(VolleyStatisticsActivity volleyactivity,
			Cursor cursor1, View view, Spinner spinner1, AlertDialog dialog1) {
		activity = volleyactivity;
		cursor = cursor1;
		this.view = view;
		spinner = spinner1;
		dialog = dialog1;
	}

	@Override
	public void onItemSelected(AdapterView adapterview, View itemView, int i, long l) {
		if (i > 0) {
			// For example, entry 3 reads row 2.
			cursor.moveToPosition(i - 1);
			// The id comes from column 0; the fields below take columns 3, 4, 2 and 1, and the
			// checkbox is ticked when column 7 equals 1.
			activity.selectedPlayerId = cursor.getInt(0);
			((EditText) view.findViewById(R.id.pel_etunimi_edit)).setText(cursor.getString(3));
			((EditText) view.findViewById(R.id.pel_sukunimi_edit)).setText(cursor.getString(4));
			((EditText) view.findViewById(R.id.pel_lyhnimi_edit)).setText(cursor.getString(2));
			((CheckBox) view.findViewById(R.id.pel_akt_cb)).setChecked(cursor.getInt(7) == 1);
			((EditText) view.findViewById(R.id.pel_nr_edit)).setText(String.valueOf(cursor.getInt(1)));
			// Column 5 of the player row is the key passed to getRole; column 0 of the role row
			// becomes roleId.
			Cursor cursor1 = activity.db.getRole(cursor.getInt(5));
			if (cursor1 != null) {
				activity.roleId = cursor1.getInt(0);
				// The loop doesn't stop at the first hit, so the last entry whose text equals the
				// role's column 2 is the one left selected.
				for (int j = 0; j < spinner.getCount(); j++) {
					if (((String) spinner.getItemAtPosition(j)).equals(cursor1.getString(2))) {
						spinner.setSelection(j);
					}
				}
				cursor1.close();
			}
			// Positive and negative buttons become usable only after a real player is chosen.
			dialog.getButton(AlertDialog.BUTTON_POSITIVE).setEnabled(true);
			dialog.getButton(AlertDialog.BUTTON_NEGATIVE).setEnabled(true);
		} else {
			// Position -1 places the cursor before the first row, so no player row is current
			// while the fields are blank.
			cursor.moveToPosition(-1);
			((EditText) view.findViewById(R.id.pel_etunimi_edit)).setText("");
			((EditText) view.findViewById(R.id.pel_sukunimi_edit)).setText("");
			((EditText) view.findViewById(R.id.pel_lyhnimi_edit)).setText("");
			((CheckBox) view.findViewById(R.id.pel_akt_cb)).setChecked(false);
			((EditText) view.findViewById(R.id.pel_nr_edit)).setText("");
			spinner.setSelection(0);
			// selectedPlayerId and roleId keep their old values on the blank entry; only the
			// buttons are disabled.
			dialog.getButton(AlertDialog.BUTTON_POSITIVE).setEnabled(false);
			dialog.getButton(AlertDialog.BUTTON_NEGATIVE).setEnabled(false);
		}
	}

	@Override
	public void onNothingSelected(AdapterView adapterview) {
		// Unlike choosing entry 0, this path also clears roleId before blanking the fields and
		// disabling the buttons.
		activity.roleId = 0;
		((EditText) view.findViewById(R.id.pel_etunimi_edit)).setText("");
		((EditText) view.findViewById(R.id.pel_sukunimi_edit)).setText("");
		((EditText) view.findViewById(R.id.pel_lyhnimi_edit)).setText("");
		((CheckBox) view.findViewById(R.id.pel_akt_cb)).setChecked(false);
		((EditText) view.findViewById(R.id.pel_nr_edit)).setText("");
		spinner.setSelection(0);
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).setEnabled(false);
		dialog.getButton(AlertDialog.BUTTON_NEGATIVE).setEnabled(false);
	}

	final VolleyStatisticsActivity activity;
	private final Cursor cursor;
	private final View view;
	private final Spinner spinner;
	private final AlertDialog dialog;
}
