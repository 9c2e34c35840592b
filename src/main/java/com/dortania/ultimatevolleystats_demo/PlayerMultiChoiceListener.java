/*
 * Tracks ticks in a multi-choice player list and enables the positive button only when more than
 * five ticked players have a position other than 5.
 */
package com.dortania.ultimatevolleystats_demo;

import android.app.AlertDialog;
import android.content.DialogInterface;

class PlayerMultiChoiceListener implements
		android.content.DialogInterface.OnMultiChoiceClickListener {

	PlayerMultiChoiceListener(VolleyStatisticsActivity volleyactivity, boolean checkedItems[], int itemPositions[]) {
		activity = volleyactivity;
		checked = checkedItems;
		positions = itemPositions;
	}

	@Override
	public void onClick(DialogInterface dialog, int which, boolean isChecked) {
		// The shared array is updated first, so the count below includes this click.
		checked[which] = isChecked;
		int i = 0;
		for (int j = 0; j < checked.length; j++) {
			if (checked[j] && positions[j] != 5) {
				i++;
			}
		}

		// For example, six ticked players at positions 1, 2, 3, 4, 6 and 0 give i = 6 and enable
		// the button; if one of them is at position 5 instead, i = 5 and the button is disabled.
		if (i > 5) {
			((AlertDialog) dialog).getButton(AlertDialog.BUTTON_POSITIVE).setEnabled(true);
		} else {
			((AlertDialog) dialog).getButton(AlertDialog.BUTTON_POSITIVE).setEnabled(false);
		}
	}

	final VolleyStatisticsActivity activity;
	private final boolean checked[];
	private final int positions[];
}
