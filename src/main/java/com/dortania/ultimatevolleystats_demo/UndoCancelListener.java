/*
 * The No button of the undo prompt: cancelling the dialog is its whole effect, so nothing is
 * undone.
 */
package com.dortania.ultimatevolleystats_demo;

import android.content.DialogInterface;

class UndoCancelListener implements DialogInterface.OnClickListener{
	final UndoClickListener parent;
	UndoCancelListener(final UndoClickListener parent) {
		this.parent = parent;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.cancel();
	}
}
