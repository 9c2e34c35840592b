/*
 * Cancels the dialog it is attached to when Back is released, and consumes that release.
 */
package com.dortania.ultimatevolleystats_demo;

import android.content.DialogInterface;
import android.view.KeyEvent;

class BackKeyCancelListener implements DialogInterface.OnKeyListener {
    final VolleyStatisticsActivity activity;
    BackKeyCancelListener(VolleyStatisticsActivity activity) {
        this.activity = activity;
    }
    @Override
    public boolean onKey(DialogInterface arg0, int keyCode,KeyEvent event) {

        if ((keyCode == KeyEvent.KEYCODE_BACK)) {
            if (event.getAction()== KeyEvent.ACTION_UP){
                arg0.cancel();
                return true;
            }
        }
        // The Back press and every other key fall through unconsumed to default handling.
        return false;
    }
}
