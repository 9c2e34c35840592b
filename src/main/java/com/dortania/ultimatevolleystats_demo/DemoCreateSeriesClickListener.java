/*
 * Click handler that only shows a short toast refusing series creation, using the owning show
 * listener's activity as the toast context; nothing is stored.
 */
package com.dortania.ultimatevolleystats_demo;

import android.view.View;
import android.widget.Toast;

class DemoCreateSeriesClickListener implements View.OnClickListener {

    final SeriesDialogShowListener owner;

    DemoCreateSeriesClickListener(final SeriesDialogShowListener owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        Toast.makeText(owner.owner.getBaseContext(), "Can't create new series in DEMO-version", Toast.LENGTH_SHORT).show();
    }

}
