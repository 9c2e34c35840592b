/*
 * Installed by DeleteButtonShowListener on the dialog's neutral button, it only shows a short
 * toast saying matches can't be deleted, and deletes nothing.
 */
package com.dortania.ultimatevolleystats_demo;

import android.view.View;
import android.widget.Toast;

class DemoDeleteClickListener implements android.view.View.OnClickListener {

	DemoDeleteClickListener(DeleteButtonShowListener showListener) {
		parent = showListener;
	}

	public void onClick(View view) {
		Toast.makeText(parent.activity.getBaseContext(), "Can't delete matches in DEMO-version", Toast.LENGTH_SHORT).show();
	}

	final DeleteButtonShowListener parent;
}
