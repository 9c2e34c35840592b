/*
 * Applies the rotation change the user accepted: the pending rotation becomes current, then
 * pendingRotation returns to 0, in that order.
 */
package com.dortania.ultimatevolleystats_demo;

import android.content.DialogInterface;

class RotationConfirmListener implements DialogInterface.OnClickListener {
	final SubstitutionClickListener parent;
	
	RotationConfirmListener(SubstitutionClickListener parent) {
		this.parent = parent;
	}

	@Override
    public void onClick(DialogInterface dialog, int which) {
    	parent.activity.rotation = parent.activity.pendingRotation;
    	parent.activity.pendingRotation  = 0;
    }
}
