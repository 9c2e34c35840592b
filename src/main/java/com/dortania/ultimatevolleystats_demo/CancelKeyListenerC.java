/*
 * Cancels the dialog it is set on when the Back key comes up, consuming that event.
 */
package com.dortania.ultimatevolleystats_demo;

import android.content.DialogInterface;
import android.view.KeyEvent;

class CancelKeyListenerC implements DialogInterface.OnKeyListener {
	final VolleyStatisticsActivity activity;

	CancelKeyListenerC(VolleyStatisticsActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
		// Back key-down and every other key return false and fall through to default handling.
		if ((keyCode == KeyEvent.KEYCODE_BACK)
				&& (event.getAction() == KeyEvent.ACTION_UP)) {
			dialog.cancel();
			return true;
		} else
			return false;
	}
}
