/*
 * Keeps the settings dialog's checkboxes that depend on show_def in step: checking it enables
 * show_set, stop_on_digerror and seterrors_in_saldo, and unchecking disables show_set and
 * stop_on_digerror and clears show_set.
 */
package com.dortania.ultimatevolleystats_demo;

import android.view.View;
import android.widget.CheckBox;

class ShowDefenceCheckListener implements View.OnClickListener {
	final VolleyStatisticsActivity activity;
	private final View view;

	ShowDefenceCheckListener(VolleyStatisticsActivity activity, View view) {
		this.activity = activity;
		this.view = view;
	}

	@Override
	public void onClick(View w) {
		// Clearing show_set matches the apply step, which counts set only when show_def is on.
		if (((CheckBox) view.findViewById(R.id.show_def))
				.isChecked()) {
			((CheckBox) view.findViewById(R.id.show_set)).setEnabled(true);
			((CheckBox) view.findViewById(R.id.stop_on_digerror))
					.setEnabled(true);
			((CheckBox) view.findViewById(R.id.seterrors_in_saldo))
					.setEnabled(true);
		} else {
			((CheckBox) view.findViewById(R.id.show_set)).setEnabled(false);
			((CheckBox) view.findViewById(R.id.show_set)).setChecked(false);
			((CheckBox) view.findViewById(R.id.stop_on_digerror))
					.setEnabled(false);
		}
	}
}
