/*
 * Wires the team dialog once it is shown by disabling five buttons and giving each a click
 * handler: three found by id in the dialog's layout and two standard AlertDialog buttons. The save
 * button gets TeamSaveClickListener, sharing this listener's cursor and dialog. Add and remove
 * player get demo handlers that only toast, and neutral and negative get DemoTeamEditClickListener
 * and DemoTeamEditClickListenerTwo.
 */
package com.dortania.ultimatevolleystats_demo;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.database.Cursor;
import android.widget.Button;

class TeamDialogShowListener implements DialogInterface.OnShowListener {

    final VolleyStatisticsActivity owner;
    private final Cursor cursor;
    private final AlertDialog dialog;


    TeamDialogShowListener(final VolleyStatisticsActivity owner, AlertDialog newDialog, Cursor cursor2) {
        this.owner = owner;
        dialog = newDialog;
        cursor = cursor2;
    }

    @Override
    public void onShow(DialogInterface dialog) {
        // The lookups run in onShow because the dialog's views and buttons exist only after it is
        // shown.
        Button button = (Button) this.dialog.findViewById(R.id.button_savename);
        button.setEnabled(false);
        button.setOnClickListener(new TeamSaveClickListener(TeamDialogShowListener.this, cursor, this.dialog));
        button = (Button) this.dialog.findViewById(R.id.button_addplayer);
        button.setEnabled(false);
        button.setOnClickListener(new DemoAddPlayerClickListener(TeamDialogShowListener.this));
        button = (Button) this.dialog.findViewById(R.id.button_removeplayer);
        button.setEnabled(false);
        button.setOnClickListener(new DemoRemovePlayerClickListener(TeamDialogShowListener.this));
        button = this.dialog.getButton(DialogInterface.BUTTON_NEUTRAL);
        button.setEnabled(false);
        button.setOnClickListener(new DemoTeamEditClickListener(TeamDialogShowListener.this));
        button = this.dialog.getButton(DialogInterface.BUTTON_NEGATIVE);
        button.setEnabled(false);
        button.setOnClickListener(new DemoTeamEditClickListenerTwo(TeamDialogShowListener.this));
    }

}
