/*
 * Cancels the dialog whose button was clicked and changes no activity state;
 * SubstitutionClickListener uses it as the No button of its setter rotation prompt.
 */
package com.dortania.ultimatevolleystats_demo;

import android.content.DialogInterface;

class DialogCancelListener implements DialogInterface.OnClickListener {
	final SubstitutionClickListener parent;
	
	DialogCancelListener(SubstitutionClickListener parent) {
		this.parent = parent;
	}

	@Override
    public void onClick(DialogInterface dialog, int which) {
		dialog.cancel();
    }
}
