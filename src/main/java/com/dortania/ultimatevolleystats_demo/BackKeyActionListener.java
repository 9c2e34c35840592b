/*
 * Closes the activity's dialog through its dismissDialog method when the Back key is released.
 */
package com.dortania.ultimatevolleystats_demo;

import android.content.DialogInterface;
import android.view.KeyEvent;

class BackKeyActionListener implements DialogInterface.OnKeyListener {
    final VolleyStatisticsActivity activity;
    BackKeyActionListener(VolleyStatisticsActivity activity) {
        this.activity = activity;
    }
    @Override
    public boolean onKey(DialogInterface arg0, int keyCode,KeyEvent event) {

        if ((event.getKeyCode()==KeyEvent.KEYCODE_BACK)) 	{

            if (event.getAction()== KeyEvent.ACTION_UP) {
                activity.dismissDialog();
            }
        }
        // False leaves the key unconsumed, so the dialog's own Back handling still runs.
        return false;
    }
}
