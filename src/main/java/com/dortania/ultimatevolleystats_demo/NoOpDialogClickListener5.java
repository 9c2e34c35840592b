/*
 * Dialog button listener whose onClick does nothing, so the button it is attached to performs no
 * action of its own; the stored activity is not read.
 */
package com.dortania.ultimatevolleystats_demo;

import android.content.DialogInterface;

class NoOpDialogClickListener5 implements DialogInterface.OnClickListener {

    final VolleyStatisticsActivity owner;

    NoOpDialogClickListener5(final VolleyStatisticsActivity owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // do nothing
    }
}
