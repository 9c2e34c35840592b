/*
 * Forwards each click to the activity's PelaajaNappiaPainettiin method, passing along the clicked
 * view so the activity can tell which button fired.
 */
package com.dortania.ultimatevolleystats_demo;

import android.view.View;

class VolleyPlayerClickListener implements android.view.View.OnClickListener {
	final VolleyStatisticsActivity activity;
	
	VolleyPlayerClickListener(VolleyStatisticsActivity act) {
		activity = act;
	}
	
	@Override
	public void onClick(View v) {
		activity.PelaajaNappiaPainettiin(v);
	}
}
