/*
 * Listens for keys on TeamStatsActivity's filter dialog. When the back key is released, it closes
 * both cursors it was given, sets statsby_event, calls updateSelection, sets inputReady and
 * cancels the dialog. Key presses and all other keys are passed on by returning false.
 */
package com.dortania.ultimatevolleystats_demo;

import android.content.DialogInterface;
import android.database.Cursor;
import android.view.KeyEvent;

class FilterDialogBackKeyListener implements DialogInterface.OnKeyListener {
		final TeamStatsActivity activity;
        /**
         * Cursors handed over by the activity. Either may be null, and this listener closes them
         * only on a back release.
         */
        private final Cursor firstCursor;
        private final Cursor secondCursor;

        FilterDialogBackKeyListener(TeamStatsActivity act, Cursor cur, Cursor cur2) {
        	
        	activity = act;
        	
            firstCursor = cur;
            secondCursor = cur2;
        }

        @Override
        public boolean onKey(DialogInterface dialoginterface, int keyCode, KeyEvent keyevent) {
                // back key released: close the cursors and the dialog
                if ((keyCode == KeyEvent.KEYCODE_BACK) && (keyevent.getAction() == KeyEvent.ACTION_UP)) {
                    // Closed before updateSelection runs, so the activity refreshes after the
                    // dialog's cursors are already released.
                    if (firstCursor != null) firstCursor.close();
                    if (secondCursor != null) secondCursor.close();

                    // Marks the filter as cancelled, so the previous filter state stays in use.
                    activity.statsby_event = true;

                    activity.updateSelection();
        			activity.inputReady = true;

                    dialoginterface.cancel();
                    // Returning true consumes the back key so the dialog does not handle it again.
                    return true;
                } else {
                	
                	return false;
                	
                }
                
        }		
	
    }
