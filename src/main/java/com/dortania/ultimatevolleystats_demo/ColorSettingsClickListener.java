/*
 * Applies the display-settings dialog on its button click: spinner positions become the activity's
 * shirt and action color indexes, the two checkboxes set number and role display, player buttons
 * are refreshed, and all four values are saved to preferences.
 */
package com.dortania.ultimatevolleystats_demo;

import android.content.DialogInterface;
import android.view.View;
import android.widget.CheckBox;
import android.widget.Spinner;

class ColorSettingsClickListener implements DialogInterface.OnClickListener {
	final VolleyStatisticsActivity activity;
	private final Spinner colorSpinner;
	private final Spinner actionSpinner;
	private final View dialogView;

	ColorSettingsClickListener(VolleyStatisticsActivity activity,
			Spinner colorSpinner, Spinner actionSpinner, View dialogView) {
		this.activity = activity;
		this.colorSpinner = colorSpinner;
		this.actionSpinner = actionSpinner;
		this.dialogView = dialogView;
	}

	@Override
	public void onClick(DialogInterface dialog, int whichButton) {
		// Each index is assigned before its apply method is called, and positions are spinner
		// offsets starting at 0.
		activity.shirtColorIndex = colorSpinner.getSelectedItemPosition();
		activity.applyShirtColors();
		activity.actionColorIndex = actionSpinner.getSelectedItemPosition();
		activity.applyActionColors();
		activity.showShirtNumbers = ((CheckBox) dialogView
				.findViewById(R.id.show_number)).isChecked();
		activity.showRoles = ((CheckBox) dialogView
				.findViewById(R.id.show_roles)).isChecked();
		activity.refreshPlayerButtons();
		activity.preferencesEditor.putBoolean("shirtnr", activity.showShirtNumbers);
		activity.preferencesEditor.putBoolean("roles", activity.showRoles);
		activity.preferencesEditor.putInt("shirtcolor", activity.shirtColorIndex);
		activity.preferencesEditor.putInt("actioncolor", activity.actionColorIndex);
		// commit writes synchronously and returns a success flag, which is not checked here.
		activity.preferencesEditor.commit();
	}
}
