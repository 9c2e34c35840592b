/*
 * Confirms the filename dialog: it saves the typed text as the activity's imageFileName, cancels
 * the dialog, then runs the PDF export if pendingExport is set and the CSV export otherwise.
 */
package com.dortania.ultimatevolleystats_demo;

import android.content.DialogInterface;
import android.view.View;
import android.widget.EditText;

class FilenameConfirmListener implements View.OnClickListener {
    final DialogShowListener2 owner;

    private final DialogInterface dialog;
    private final View view;

    FilenameConfirmListener(DialogShowListener2 owner, View view, DialogInterface dialog) {
        this.owner = owner;
        this.view = view;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // The text is stored as typed, so an empty field gives an empty name.
        owner.activity.imageFileName = ((EditText) view.findViewById(R.id.filename_edit)).getText().toString();
        dialog.cancel();
        if (owner.activity.pendingExport) {
            owner.activity.exportPdf();
        }
        else {
            owner.activity.exportCsv();
        }
    }
}
