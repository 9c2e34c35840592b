/*
 * Closes the given cursor, if any, and cancels the dialog when the back key is released, returning
 * true to consume the event; every other key event returns false and gets default dialog handling.
 */
package com.dortania.ultimatevolleystats_demo;

import android.content.DialogInterface;
import android.database.Cursor;
import android.view.KeyEvent;

class CursorKeyListener implements DialogInterface.OnKeyListener {
	final VolleyStatisticsActivity activity;
    private final Cursor cursor;
	
	CursorKeyListener(VolleyStatisticsActivity activity, Cursor cursor) {
		this.activity = activity;
        this.cursor = cursor;
	}

	@Override
	public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
	    if(keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
	    	if(cursor != null) {
	    		cursor.close();
	    	}
	    	
	    	dialog.cancel();
	    	
	    } else {
	    	return false;
	    }
	    return true;
	}
}
