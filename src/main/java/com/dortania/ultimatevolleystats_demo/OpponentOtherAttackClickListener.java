/*
 * Works the same as OpponentFirstAttackClickListener except that attackFlag is cleared. The flag
 * must be assigned before recordPointLost(true) so the call sees this rally's value rather than
 * the previous one.
 */
package com.dortania.ultimatevolleystats_demo;

import android.content.DialogInterface;

class OpponentOtherAttackClickListener implements DialogInterface.OnClickListener {
	final VolleyStatisticsActivity activity;
	OpponentOtherAttackClickListener(VolleyStatisticsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int whichButton) {
		// Opponent point by an other attack (column 59); OpponentFirstAttackClickListener records column 58.
		activity.attackFlag = false;
		activity.recordPointLost(true);
	}
}
