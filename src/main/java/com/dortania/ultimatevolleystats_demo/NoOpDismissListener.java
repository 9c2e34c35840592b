/*
 * Empty dialog click handler: a click routed to it changes nothing beyond what the dialog itself
 * does.
 */
package com.dortania.ultimatevolleystats_demo;

import android.content.DialogInterface;

class NoOpDismissListener implements DialogInterface.OnClickListener {
    final VolleyStatisticsActivity activity;
    NoOpDismissListener(VolleyStatisticsActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onClick(DialogInterface dialog, int which) {
    }
}
