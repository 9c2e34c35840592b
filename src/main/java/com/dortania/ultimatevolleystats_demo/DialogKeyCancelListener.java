/*
 * Cancels its dialog when Back is released, and returns true so the dialog does not handle that
 * release again.
 */
package com.dortania.ultimatevolleystats_demo;

import android.content.DialogInterface;
import android.view.KeyEvent;

class DialogKeyCancelListener implements DialogInterface.OnKeyListener {
    final VolleyStatisticsActivity activity;
    DialogKeyCancelListener(VolleyStatisticsActivity activity) {
        this.activity = activity;
    }
    @Override
    public boolean onKey(DialogInterface arg0, int keyCode, KeyEvent event) {
        if ((keyCode == KeyEvent.KEYCODE_BACK)) {
            if (event.getAction()== KeyEvent.ACTION_UP){
                arg0.cancel();
                return true;
            }
        }
        // Back presses and all other keys return false and get default handling.
        return false;
    }
}
