/*
 * Positive-button handler set by PlayerDialogShowListener. It shows a toast that players can't be
 * edited in the demo, saves nothing, and leaves the dialog open.
 */
package com.dortania.ultimatevolleystats_demo;

import android.view.View;
import android.widget.Toast;

class DemoEditPlayerClickListener implements android.view.View.OnClickListener {

	DemoEditPlayerClickListener(PlayerDialogShowListener showListener) {
		parent = showListener;
	}

	public void onClick(View view) {
		Toast.makeText(parent.activity.getBaseContext(), "Can't edit players in DEMO-version", Toast.LENGTH_SHORT).show();
	}
	final PlayerDialogShowListener parent;
}
