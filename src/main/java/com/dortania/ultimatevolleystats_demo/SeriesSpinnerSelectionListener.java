/*
 * Keeps the series dialog in step with its spinner. Picking a series moves the shared cursor to
 * its row, copies the name into the edit field and enables positive and negative; entry 0 or no
 * selection clears the field and disables them. SeriesNameSaveClickListener reads the cursor
 * position left here.
 */
package com.dortania.ultimatevolleystats_demo;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.database.Cursor;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;

class SeriesSpinnerSelectionListener implements AdapterView.OnItemSelectedListener {

    final VolleyStatisticsActivity owner;
    private final Cursor cursor;
    private final View view;
    private final android.app.AlertDialog dialog;

    SeriesSpinnerSelectionListener(final VolleyStatisticsActivity owner, Cursor newCursor, View view, AlertDialog dialog2) {
        this.owner = owner;
        cursor = newCursor;
        this.view = view;
        this.dialog = dialog2;
    }

    @Override
    // When a serie is selected, show its name and enable the save and delete buttons
    public void onItemSelected(AdapterView parentView, View selectedItemView, int position, long id) {
        // Spinner entry 0 has no cursor row, so entry n maps to row n-1; for example, position 3
        // reads row 2, with column 1 as the name.
        if (position > 0) {
            cursor.moveToPosition(position - 1);
            ((EditText) view.findViewById(R.id.sarjanimi_edit)).setText(cursor.getString(1));
            dialog.getButton(DialogInterface.BUTTON_POSITIVE).setEnabled(true);
            dialog.getButton(DialogInterface.BUTTON_NEGATIVE).setEnabled(true);
        } else {
            // Moving to -1 parks the cursor before its first row, which the save listener treats
            // as nothing selected.
            cursor.moveToPosition(-1);
            ((EditText) view.findViewById(R.id.sarjanimi_edit)).setText("");
            dialog.getButton(DialogInterface.BUTTON_POSITIVE).setEnabled(false);
            dialog.getButton(DialogInterface.BUTTON_NEGATIVE).setEnabled(false);
        }
    }

    @Override
    public void onNothingSelected(AdapterView parentView) {
        ((EditText) view.findViewById(R.id.sarjanimi_edit)).setText("");
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).setEnabled(false);
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).setEnabled(false);
    }
}
