/*
 * The Yes button of the undo prompt; it reaches the activity through its parent click handler and
 * asks it to undo the last action.
 */
package com.dortania.ultimatevolleystats_demo;

import android.content.DialogInterface;

class UndoConfirmListener implements DialogInterface.OnClickListener{
	final UndoClickListener parent;
	UndoConfirmListener(final UndoClickListener parent) {
		this.parent = parent;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		parent.activity.undoLastAction();
	}
}
