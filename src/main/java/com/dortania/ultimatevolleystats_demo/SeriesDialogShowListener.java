/*
 * Wires the series dialog's three standard buttons once it is shown, each starting disabled.
 * Neutral and negative get demo handlers that only toast, and positive gets the rename handler,
 * which shares this listener's cursor and view. SeriesSpinnerSelectionListener re-enables positive
 * and negative when a series row is picked.
 */
package com.dortania.ultimatevolleystats_demo;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.database.Cursor;
import android.view.View;
import android.widget.Button;

class SeriesDialogShowListener implements DialogInterface.OnShowListener {

    final VolleyStatisticsActivity owner;
    private final Cursor cursor;
    private final View view;
    private final android.app.AlertDialog dialog;

    SeriesDialogShowListener(final VolleyStatisticsActivity owner, AlertDialog dialog, Cursor newCursor, View view) {
        this.owner = owner;
        this.dialog = dialog;
        this.cursor = newCursor;
        this.view = view;
    }

    @Override
    public void onShow(DialogInterface dialog) {
        // Done in onShow because AlertDialog creates its buttons only when the dialog is shown.
        Button button = this.dialog.getButton(
                DialogInterface.BUTTON_NEUTRAL);
        button.setEnabled(false);
        // Setting a View listener directly replaces the dialog's own button handling, so these
        // clicks do not dismiss the dialog.
        button.setOnClickListener(new DemoCreateSeriesClickListener(SeriesDialogShowListener.this));
        button = this.dialog.getButton(
                DialogInterface.BUTTON_NEGATIVE);
        button.setEnabled(false);
        button.setOnClickListener(new DemoDeleteSeriesClickListener(SeriesDialogShowListener.this));
        button = this.dialog.getButton(
                DialogInterface.BUTTON_POSITIVE);
        button.setEnabled(false);
        button.setOnClickListener(new SeriesNameSaveClickListener(SeriesDialogShowListener.this, cursor, view));
    }
}
