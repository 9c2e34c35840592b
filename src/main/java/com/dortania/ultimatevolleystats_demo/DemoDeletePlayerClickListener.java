/*
 * Negative-button handler set by PlayerDialogShowListener. It only shows a toast that players
 * can't be deleted in the demo, and the player dialog stays open.
 */
package com.dortania.ultimatevolleystats_demo;

import android.view.View;
import android.widget.Toast;

class DemoDeletePlayerClickListener implements android.view.View.OnClickListener {
	
	DemoDeletePlayerClickListener(PlayerDialogShowListener showListener) {
		parent = showListener;
	}

	public void onClick(View view) {
		Toast.makeText(parent.activity.getBaseContext(), "Can't delete players in DEMO-version", Toast.LENGTH_SHORT).show();
	}

	final PlayerDialogShowListener parent;
}
