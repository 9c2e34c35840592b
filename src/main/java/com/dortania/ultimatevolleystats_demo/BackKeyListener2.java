package com.dortania.ultimatevolleystats_demo;

import android.content.DialogInterface;
import android.database.Cursor;
import android.view.KeyEvent;

class BackKeyListener2 implements DialogInterface.OnKeyListener {
		final TeamStatsActivity activity;
        private final Cursor firstCursor;
        private final Cursor secondCursor;

        BackKeyListener2(TeamStatsActivity act, Cursor cur, Cursor cur2) {
        	
        	activity = act;
        	
            firstCursor = cur;
            secondCursor = cur2;
        }

        @Override
        public boolean onKey(DialogInterface dialoginterface, int keyCode, KeyEvent keyevent) {
                // back key released: close the cursors and the dialog
                if ((keyCode == 4) && (keyevent.getAction() == 1)) {
                    if (firstCursor != null) firstCursor.close();
                    if (secondCursor != null) secondCursor.close();

                    // Marks the filter as cancelled, so the previous filter state stays in use.
                    activity.statsby_event = true;

                    activity.updateSelection();
        			activity.mayhaverefresh = true;

                    dialoginterface.cancel();
                    // Returning true consumes the back key so the dialog does not handle it again.
                    return true;
                } else {
                	
                	return false;
                	
                }
                
        }		
	
    }
