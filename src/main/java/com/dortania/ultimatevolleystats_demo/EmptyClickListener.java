/*
 * Button handler that does nothing; the AlertDialog still closes itself after the click, so the
 * button just dismisses.
 */
package com.dortania.ultimatevolleystats_demo;

import android.content.DialogInterface;

class EmptyClickListener implements DialogInterface.OnClickListener {
	final VolleyStatisticsActivity activity;

	EmptyClickListener(VolleyStatisticsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int whichButton) {

	}
}
