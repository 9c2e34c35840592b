/*
 * Back-key handler for a dialog. When the key is released, it loads the latest match if matchId is
 * -1, then cancels the dialog.
 */
package com.dortania.ultimatevolleystats_demo;

import android.content.DialogInterface;
import android.view.KeyEvent;
import android.widget.Toast;

class DialogBackKeyListener implements android.content.DialogInterface.OnKeyListener {

	DialogBackKeyListener(VolleyStatisticsActivity volleyactivity) {
		activity = volleyactivity;
	}

	@Override
	public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK
				&& event.getAction() == KeyEvent.ACTION_UP) {
			if(activity.matchId == -1) {
				Toast.makeText(activity.getBaseContext(), "Match creation canceled,\nloading latest match!", Toast.LENGTH_SHORT).show();
				activity.loadLastMatch();
			}
			dialog.cancel();
			// True consumes the release, so default back handling doesn't run on top of the
			// cancel. Presses and other keys return false.
			return true;
		}
		return false;
	}

	final VolleyStatisticsActivity activity;
}
