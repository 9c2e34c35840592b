/*
 * Dialog click handler with an empty body, so a click it receives has no effect of its own.
 */
package com.dortania.ultimatevolleystats_demo;

import android.content.DialogInterface;

class NoOpClickListener implements DialogInterface.OnClickListener {
    final VolleyStatisticsActivity activity;
    NoOpClickListener(VolleyStatisticsActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onClick(DialogInterface dialog, int which) {

    }
}
