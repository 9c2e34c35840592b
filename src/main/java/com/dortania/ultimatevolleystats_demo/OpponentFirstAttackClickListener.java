/*
 * Marks the lost point as a first attack by setting attackFlag before calling
 * recordPointLost(true), so that call sees the new value. OpponentOtherAttackClickListener differs
 * only in setting the flag to false.
 */
package com.dortania.ultimatevolleystats_demo;

import android.content.DialogInterface;

class OpponentFirstAttackClickListener implements DialogInterface.OnClickListener {
	final VolleyStatisticsActivity activity;

	OpponentFirstAttackClickListener(VolleyStatisticsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int whichButton) {
		// Opponent point by a 1st attack (column 58); OpponentOtherAttackClickListener records column 59.
		activity.attackFlag = true;
		activity.recordPointLost(true);
	}
}
