/*
 * Click handler that only shows a short toast refusing team edits, reaching a Context through the
 * owning show listener's activity; no data is changed.
 */
package com.dortania.ultimatevolleystats_demo;

import android.view.View;
import android.widget.Toast;

class DemoAddPlayerClickListener implements View.OnClickListener {

            final TeamDialogShowListener owner;

            DemoAddPlayerClickListener(final TeamDialogShowListener owner) {
                this.owner = owner;
            }

            @Override
            public void onClick(View v) {
                Toast.makeText(owner.owner.getBaseContext(), "Can't edit teams in DEMO-version", Toast.LENGTH_SHORT).show();
            }

        }
