package com.dortania.ultimatevolleystats_demo;

import android.content.DialogInterface;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RadioButton;

/**
 * Applies the settings dialog: copies each checkbox into the activity, adds or removes the defence
 * and set buttons, resizes the button and chart rows, then saves every flag to preferences.
 */
class SettingsApplyClickListener implements DialogInterface.OnClickListener {
	final VolleyStatisticsActivity activity;
	private final View view;
	private final boolean defenceWasShown;
	private final boolean setWasShown;

	SettingsApplyClickListener(VolleyStatisticsActivity activity, View view,
			boolean defenceWasShown, boolean setWasShown) {
		this.activity = activity;
		this.view = view;
		this.defenceWasShown = defenceWasShown;
		this.setWasShown = setWasShown;
	}

	@Override
	public void onClick(DialogInterface dialog, int whichButton) {
		activity.autoRotate = ((CheckBox) view.findViewById(R.id.autorotate))
				.isChecked();
		activity.autoSelect = ((CheckBox) view.findViewById(R.id.autoselect))
				.isChecked();
		activity.autoSelectSet = ((CheckBox) view.findViewById(R.id.autoselect_set))
				.isChecked();
		activity.autoSelectDig = ((CheckBox) view.findViewById(R.id.autoselect_dig))
				.isChecked();
		activity.vibrationEnabled = ((CheckBox) view.findViewById(R.id.vibration))
				.isChecked();
		activity.longClickPlayer = ((CheckBox) view.findViewById(R.id.longclick_player))
				.isChecked();
		activity.soundEnabled = ((CheckBox) view.findViewById(R.id.sounds)).isChecked();
		activity.sound2Enabled = ((CheckBox) view.findViewById(R.id.sounds2)).isChecked();
		activity.extraUndo = ((CheckBox) view.findViewById(R.id.extra_undo))
				.isChecked();
		activity.stopOnDigError = ((CheckBox) view.findViewById(R.id.stop_on_digerror))
				.isChecked();
		activity.setErrorsInSaldo = ((CheckBox) view.findViewById(R.id.seterrors_in_saldo))
				.isChecked();
		activity.otherErrorsInSaldo = ((CheckBox) view.findViewById(R.id.othererrors_in_saldo))
				.isChecked();
		activity.receiveErrorsInSaldo = ((CheckBox) view
				.findViewById(R.id.receive_errors_in_saldo)).isChecked();
		if (activity.extraUndo)
			activity.undoButton.setVisibility(View.VISIBLE);
		else
			activity.undoButton.setVisibility(View.GONE);
		// Four actions are always present; defence makes 5, and set, only allowed with defence,
		// makes 6.
		activity.actionCount = 4;
		if (((CheckBox) view.findViewById(R.id.show_def)).isChecked()) {
			activity.actionCount++;
			// The button is added only if it was hidden before, so applying twice never adds it to
			// actionButtons twice.
			if (!defenceWasShown) {
				activity.findViewById(R.id.defence_btn).setVisibility(
						View.VISIBLE);
				activity.actionButtons.add((RadioButton) activity
						.findViewById(R.id.defence_btn));
				activity.actionCharts.get(4).setVisibility(View.VISIBLE);
				activity.showDefence = true;
			}
		} else {
			// Set (index 5) is removed before defence (index 4); removing 4 first would shift set
			// down and leave index 5 out of range.
			if (setWasShown) {
				activity.actionButtons.remove(5);
				activity.actionCharts.get(5).setVisibility(View.GONE);
				activity.findViewById(R.id.set_btn).setVisibility(View.GONE);
				activity.showSet = false;
			}
			if (defenceWasShown) {
				activity.actionButtons.remove(4);
				activity.actionCharts.get(4).setVisibility(View.GONE);
				activity.findViewById(R.id.defence_btn).setVisibility(
						View.GONE);
				activity.showDefence = false;
			}
		}
		// Set is considered only when defence is on, which is when the count is 5.
		if (activity.actionCount == 5
				&& ((CheckBox) view.findViewById(R.id.show_set))
						.isChecked()) {
			activity.actionCount++;
			if (!setWasShown) {
				activity.findViewById(R.id.set_btn).setVisibility(View.VISIBLE);
				activity.actionButtons.add((RadioButton) activity.findViewById(R.id.set_btn));
				activity.actionCharts.get(5).setVisibility(View.VISIBLE);
				activity.showSet = true;
			}
		} else if (activity.actionCount == 5 && setWasShown) {
			activity.actionButtons.remove(5);
			activity.actionCharts.get(5).setVisibility(View.GONE);
			activity.findViewById(R.id.set_btn).setVisibility(View.GONE);
			activity.showSet = false;
		}
		// Buttons take a seventh of the width with 6 actions and a sixth otherwise; 720 px gives
		// 102 or 120.
		if (activity.actionCount == 6) {
			VolleyStatisticsActivity.buttonSize = activity.screenWidth / 7;
		} else {
			VolleyStatisticsActivity.buttonSize = activity.screenWidth / 6;
		}
		// Runs after buttonSize is updated, so the new size is used.
		activity.resizeButtons();
		// setting dimensions of buttons, spacings and chart views
		VolleyStatisticsActivity.rowLayoutHeight = VolleyStatisticsActivity.rowHeight + 10;
		VolleyStatisticsActivity.chartWidth = VolleyStatisticsActivity.buttonSize;
		// Charts are 1.2 times as tall as wide; width 120 gives height 144.
		VolleyStatisticsActivity.chartHeight = ((int) (1.2 * VolleyStatisticsActivity.chartWidth));
		VolleyStatisticsActivity.chartsLayoutHeight = VolleyStatisticsActivity.chartHeight + 10;
		LinearLayout mainLayout = (LinearLayout) activity
				.findViewById(R.id.charts_layout1);
		mainLayout.setLayoutParams(new LinearLayout.LayoutParams(
				activity.screenWidth, VolleyStatisticsActivity.chartsLayoutHeight));
		LinearLayout.LayoutParams buttonParams = activity.buttonParams;
		LinearLayout.LayoutParams buttonParams2 = activity.lastButtonParams;
		buttonParams.height = VolleyStatisticsActivity.buttonSize;
		buttonParams.width = VolleyStatisticsActivity.buttonSize;
		buttonParams2.height = VolleyStatisticsActivity.buttonSize;
		buttonParams2.width = VolleyStatisticsActivity.buttonSize;
		// Spreads the leftover width over the gaps, less 3 px per gap and 6 px; 720 px, 5 actions,
		// size 120: (720-12-6-600)/4 = 25. The divisor is at least 3.
		activity.buttonMargin = (activity.screenWidth - (activity.actionCount - 1) * 3 - 6 - activity.actionCount
				* VolleyStatisticsActivity.buttonSize)
				/ (activity.actionCount - 1);
		buttonParams.setMargins(0, 0, activity.buttonMargin, 0);
		// The last button has no right margin, so the row fits the screen width.
		buttonParams2.setMargins(0, 0, 0, 0);
		for (int cf = 0; cf < activity.actionCount; cf++) {
			activity.actionCharts.get(cf).setChartSize(VolleyStatisticsActivity.chartWidth,
					VolleyStatisticsActivity.chartHeight);
		}
		LinearLayout.LayoutParams att_params = new LinearLayout.LayoutParams(
				VolleyStatisticsActivity.chartWidth, VolleyStatisticsActivity.chartHeight);
		LinearLayout.LayoutParams att_params2 = new LinearLayout.LayoutParams(
				VolleyStatisticsActivity.chartWidth, VolleyStatisticsActivity.chartHeight);
		att_params2.setMargins(0, 0, 0, 0);
		// With 5 actions a button margin of 25 gives a chart margin of 24; with 6 they are equal.
		activity.chartMargin = activity.buttonMargin - (6 - activity.actionCount);
		att_params.setMargins(0, 0, activity.chartMargin, 0);
		att_params2.setMargins(0, 0, 0, 0);
		for (int cf = 0; cf < activity.actionCount; cf++) {
			// Every item but the last gets the right margin; the last gets the zero-margin params.
			if (cf < activity.actionCount - 1) {
				activity.actionButtons.get(cf).setLayoutParams(buttonParams);
				activity.actionCharts.get(cf).setLayoutParams(att_params);
			} else {
				activity.actionButtons.get(cf).setLayoutParams(buttonParams2);
				activity.actionCharts.get(activity.actionCount - 1).setLayoutParams(
						att_params2);
			}
			activity.updateActionChart(activity.actionCount, true);
		}
		// Chart 6 is also refreshed with fewer than 6 actions when actionPhase is 2,
		// setErrorsInSaldo is on and a player is selected.
		if (activity.actionCount < 6 && activity.actionPhase == 2
				&& activity.setErrorsInSaldo && activity.selectedPlayer > 0)
			activity.updateActionChart(6, false);
		// These keys must match the ones read back at startup; "swipe" stores longClickPlayer.
		// commit writes synchronously.
		activity.prefsEditor.putBoolean("showdef", activity.showDefence);
		activity.prefsEditor.putBoolean("showset", activity.showSet);
		activity.prefsEditor.putBoolean("autoselect", activity.autoSelect);
		activity.prefsEditor.putBoolean("autoselect_dig", activity.autoSelectDig);
		activity.prefsEditor.putBoolean("autoselect_set", activity.autoSelectSet);
		activity.prefsEditor.putBoolean("rotate", activity.autoRotate);
		activity.prefsEditor.putBoolean("vibrate", activity.vibrationEnabled);
		activity.prefsEditor.putBoolean("swipe", activity.longClickPlayer);
		activity.prefsEditor.putBoolean("sound", activity.soundEnabled);
		activity.prefsEditor.putBoolean("sound2", activity.sound2Enabled);
		activity.prefsEditor.putBoolean("errset", activity.setErrorsInSaldo);
		activity.prefsEditor.putBoolean("erroth", activity.otherErrorsInSaldo);
		activity.prefsEditor.putBoolean("errrec", activity.receiveErrorsInSaldo);
		activity.prefsEditor.putBoolean("stopdigerr", activity.stopOnDigError);
		activity.prefsEditor.putBoolean("extraundo", activity.extraUndo);
		activity.prefsEditor.commit();
	}
}
