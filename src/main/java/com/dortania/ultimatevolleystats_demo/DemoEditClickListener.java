/*
 * Dialog button handler that refuses an edit in the demo: it shows a toast, then sets the
 * activity's controls according to whether a match is loaded.
 */
package com.dortania.ultimatevolleystats_demo;

import android.content.DialogInterface;
import android.widget.Toast;

class DemoEditClickListener implements android.content.DialogInterface.OnClickListener {

	DemoEditClickListener(VolleyStatisticsActivity volleyactivity) {
		activity = volleyactivity;
	}

    @Override
	public void onClick(DialogInterface dialog, int i) {
		Toast.makeText(activity.getBaseContext(), "Can't edit this data in DEMO-version", Toast.LENGTH_SHORT).show();
		// matchId -1 means no match is open, so the controls stay disabled; any other id, e.g. 5,
		// enables them.
		activity.setControlsEnabled(activity.matchId != -1);
	}
	final VolleyStatisticsActivity activity;
}
