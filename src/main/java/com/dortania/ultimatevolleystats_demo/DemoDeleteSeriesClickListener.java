/*
 * Click handler that only shows a short toast refusing series deletion, using the owning show
 * listener's activity as the toast context; nothing is removed.
 */
package com.dortania.ultimatevolleystats_demo;

import android.view.View;
import android.widget.Toast;

class DemoDeleteSeriesClickListener implements View.OnClickListener {

    final SeriesDialogShowListener owner;

    DemoDeleteSeriesClickListener(final SeriesDialogShowListener owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        Toast.makeText(owner.owner.getBaseContext(), "Can't delete serie in DEMO-version", Toast.LENGTH_SHORT).show();
    }

}
