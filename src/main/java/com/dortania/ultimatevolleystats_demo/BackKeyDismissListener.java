/*
 * Closes the dialog's cursor and cancels the dialog when the back key is released, returning true
 * so the event counts as handled. Any other key, and the key-down half of a back press, returns
 * false and is left to default handling.
 */
package com.dortania.ultimatevolleystats_demo;

import android.content.DialogInterface;
import android.database.Cursor;
import android.view.KeyEvent;

class BackKeyDismissListener implements DialogInterface.OnKeyListener {

    final VolleyStatisticsActivity owner;
    private final Cursor cursor;

    BackKeyDismissListener(final VolleyStatisticsActivity owner, Cursor cursor) {
        this.owner = owner;
        this.cursor = cursor;
    }

    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        boolean result = false;
        // Acting only on ACTION_UP runs this once per press instead of on both down and up.
        if ((keyCode == KeyEvent.KEYCODE_BACK) &&
                (event.getAction() == KeyEvent.ACTION_UP)) {
            if (cursor != null)
                cursor.close();
            dialog.cancel();
            result = true;
        }
        return result;
    }

}
