package com.dortania.ultimatevolleystats_demo;

import android.view.View;

/**
 * A long press on a player button first passes the view to PelaajaNappiaPainettiin, then opens the
 * player editor only while swipeEnabled is true.
 */
class PlayerLongClickListener implements android.view.View.OnLongClickListener {

	PlayerLongClickListener(VolleyStatisticsActivity volleyactivity) {
		activity = volleyactivity;
	}

	public boolean onLongClick(View view) {
		activity.PelaajaNappiaPainettiin(view);
		if(activity.swipeEnabled)
			activity.openPlayerEditor();
		return false;
	}

	final VolleyStatisticsActivity activity;
}
