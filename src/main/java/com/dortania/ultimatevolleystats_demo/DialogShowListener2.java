/*
 * Hooks the filename dialog's positive button once the dialog is shown, replacing its click
 * handler with a FilenameConfirmListener bound to the given view and dialog.
 */
package com.dortania.ultimatevolleystats_demo;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.Button;

class DialogShowListener2 implements DialogInterface.OnShowListener {
    final VolleyStatisticsActivity activity;

    private final AlertDialog dialog;
    private final View view;

    DialogShowListener2(VolleyStatisticsActivity activity, AlertDialog dialog, View view) {
        this.activity = activity;
        this.dialog = dialog;
        this.view = view;
    }

    @Override
    public void onShow(DialogInterface arg0) {
        // This has to wait for onShow, because AlertDialog may not have created its buttons before
        // then.
        Button button = this.dialog.getButton(AlertDialog.BUTTON_POSITIVE);
        button.setOnClickListener(new FilenameConfirmListener(this, this.view, arg0));
    }
}
