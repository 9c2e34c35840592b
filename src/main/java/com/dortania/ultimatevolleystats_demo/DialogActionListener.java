/*
 * Button click handler that asks the activity to dismiss its dialog, whichever button or index
 * triggered it.
 */
package com.dortania.ultimatevolleystats_demo;

import android.content.DialogInterface;

class DialogActionListener implements DialogInterface.OnClickListener {
    final VolleyStatisticsActivity activity;
    DialogActionListener(VolleyStatisticsActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.dismissDialog();
    }
}
