/*
 * Renames the series under the shared cursor's current row to the text in R.id.sarjanimi_edit and
 * toasts the result of db.renameSeries. Nothing happens when there is no cursor or it sits before
 * its first row.
 */
package com.dortania.ultimatevolleystats_demo;

import android.database.Cursor;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

class SeriesNameSaveClickListener implements View.OnClickListener {

        final SeriesDialogShowListener owner;
        private final Cursor cursor;

        private final View view;

        SeriesNameSaveClickListener(final SeriesDialogShowListener owner, Cursor newCursor, View view) {
            this.owner = owner;
            this.cursor = newCursor;
            this.view = view;
        }

        @Override
        public void onClick(View v1) {
            // Position -1 is where the spinner listener parks the cursor for its first entry, so
            // that choice skips the rename; column 0 is passed as the row id.
            if ((cursor != null) && (cursor.getPosition() > -1)) {
                if (owner.owner.db.renameSeries(cursor.getLong(0), ((EditText)view.findViewById(R.id.sarjanimi_edit)).getText().toString()))
                    Toast.makeText(owner.owner.getBaseContext(), "Serie name updated", Toast.LENGTH_SHORT).show();
                else
                    Toast.makeText(owner.owner.getBaseContext(), "Player update failed", Toast.LENGTH_LONG).show();
            }
        }

}
