/*
 * Saves the team name from R.id.joukkue_edit for the cursor's current row through db.renameTeam
 * and toasts the result. It then closes the cursor, asks the activity to show its dialog 10 and
 * dismisses this dialog.
 */
package com.dortania.ultimatevolleystats_demo;

import android.app.AlertDialog;
import android.database.Cursor;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

class TeamSaveClickListener implements View.OnClickListener {


        final TeamDialogShowListener owner;
        private final Cursor cursor;
        private final AlertDialog dialog;

        TeamSaveClickListener(final TeamDialogShowListener owner, Cursor newCursor, AlertDialog newDialog) {
            this.owner = owner;
            this.cursor = newCursor;
            this.dialog = newDialog;
        }

        @Override
        public void onClick(View v2) {
            // With a null cursor the click does nothing, not even dismiss. With a cursor before
            // its first row the rename is skipped, but the cursor is still closed and the dialog
            // replaced.
            if (cursor != null) {
                if (cursor.getPosition() > -1) {
                    if (owner.owner.db.renameTeam(cursor.getLong(0), ((EditText) dialog.findViewById(R.id.joukkue_edit)).getText().toString()))
                        Toast.makeText(owner.owner.getBaseContext(), "Team data updated", Toast.LENGTH_SHORT).show();
                    else
                        Toast.makeText(owner.owner.getBaseContext(), "Team update failed", Toast.LENGTH_LONG).show();
                }
                if (cursor!= null)
                    cursor.close();
                owner.owner.showDialog(10);
                dialog.dismiss();
            }
        }

}
