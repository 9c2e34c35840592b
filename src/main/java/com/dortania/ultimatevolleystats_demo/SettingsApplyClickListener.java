/*
 * Applies the general settings dialog: copies every checkbox into activity flags, shows or hides
 * the optional defence and set action buttons and charts, recomputes button, chart and spacing
 * sizes from the screen width, refreshes each action's player stats and saves the flags to
 * preferences. defenceWasShown and setWasShown hold the visibility from when the dialog opened, so
 * only real changes touch the activity's actionButtons list.
 */
package com.dortania.ultimatevolleystats_demo;

import android.content.DialogInterface;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RadioButton;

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
		// All checkbox flags are read first, so the layout code and the saved preferences below
		// see the new values.
		activity.autoRotate = ((CheckBox) view.findViewById(R.id.autorotate))
				.isChecked();
		activity.autoSelect = ((CheckBox) view.findViewById(R.id.autoselect))
				.isChecked();
		activity.autoSelectSet = ((CheckBox) view.findViewById(R.id.autoselect_set))
				.isChecked();
		activity.autoSelectDig = ((CheckBox) view.findViewById(R.id.autoselect_dig))
				.isChecked();
		activity.vibrateEnabled = ((CheckBox) view.findViewById(R.id.vibration))
				.isChecked();
		activity.swipeEnabled = ((CheckBox) view.findViewById(R.id.longclick_player))
				.isChecked();
		activity.soundEnabled = ((CheckBox) view.findViewById(R.id.sounds)).isChecked();
		activity.sound2Enabled = ((CheckBox) view.findViewById(R.id.sounds2)).isChecked();
		activity.extraUndo = ((CheckBox) view.findViewById(R.id.extra_undo))
				.isChecked();
		activity.stopOnDigError = ((CheckBox) view.findViewById(R.id.stop_on_digerror))
				.isChecked();
		activity.countSetErrors = ((CheckBox) view.findViewById(R.id.seterrors_in_saldo))
				.isChecked();
		activity.countOtherErrors = ((CheckBox) view.findViewById(R.id.othererrors_in_saldo))
				.isChecked();
		activity.countReceiveErrors = ((CheckBox) view
				.findViewById(R.id.receive_errors_in_saldo)).isChecked();
		// Undo button visibility follows extraUndo at once; GONE also frees its layout space.
		if (activity.extraUndo)
			activity.undoButton.setVisibility(View.VISIBLE);
		else
			activity.undoButton.setVisibility(View.GONE);
		// actionCount is rebuilt from 4 on each apply: plus one for defence, plus one for set,
		// giving 4 to 6.
		activity.actionCount = 4;
		if (((CheckBox) view.findViewById(R.id.show_def)).isChecked()) {
			activity.actionCount++;
			// The list and view changes run only when visibility actually changes, so applying
			// twice with defence on adds no duplicate button.
			if (!defenceWasShown) {
				activity.findViewById(R.id.defence_btn).setVisibility(
						View.VISIBLE);
				activity.actionButtons.add((RadioButton) activity
						.findViewById(R.id.defence_btn));
				activity.chartViews.get(4).setVisibility(View.VISIBLE);
				activity.showDefence = true;
			}
		} else {
			// Set, at index 5, is removed before defence at index 4; the other order would shift
			// set to index 4 and make remove(5) fail.
			if (setWasShown) {
				activity.actionButtons.remove(5);
				activity.chartViews.get(5).setVisibility(View.GONE);
				activity.findViewById(R.id.set_btn).setVisibility(View.GONE);
				activity.showSet = false;
			}
			if (defenceWasShown) {
				activity.actionButtons.remove(4);
				activity.chartViews.get(4).setVisibility(View.GONE);
				activity.findViewById(R.id.defence_btn).setVisibility(
						View.GONE);
				activity.showDefence = false;
			}
		}
		// Set counts only when defence is on, since actionCount is 5 only after the defence branch
		// added one.
		if (activity.actionCount == 5
				&& ((CheckBox) view.findViewById(R.id.show_set))
						.isChecked()) {
			activity.actionCount++;
			if (!setWasShown) {
				activity.findViewById(R.id.set_btn).setVisibility(View.VISIBLE);
				activity.actionButtons.add((RadioButton) activity.findViewById(R.id.set_btn));
				activity.chartViews.get(5).setVisibility(View.VISIBLE);
				activity.showSet = true;
			}
		} else if (activity.actionCount == 5 && setWasShown) {
			// Defence on but set unchecked drops a set button that was showing; with defence off,
			// set was already removed above and actionCount is 4, so this is skipped.
			activity.actionButtons.remove(5);
			activity.chartViews.get(5).setVisibility(View.GONE);
			activity.findViewById(R.id.set_btn).setVisibility(View.GONE);
			activity.showSet = false;
		}
		// Six actions use a seventh of the width per button, fewer use a sixth; for example, 720
		// px gives 102 for six and 120 otherwise.
		if (activity.actionCount == 6) {
			VolleyStatisticsActivity.actionButtonSize = activity.screenWidth / 7;
		} else {
			VolleyStatisticsActivity.actionButtonSize = activity.screenWidth / 6;
		}
		activity.adjustLayoutForNavBar();
		// setting dimensions of buttons, spacings and chart views
		VolleyStatisticsActivity.levelRowHeight = VolleyStatisticsActivity.smallButtonSize + 10;
		VolleyStatisticsActivity.chartWidth = VolleyStatisticsActivity.actionButtonSize;
		// For example, chartWidth 102 gives chartHeight (int) 122.4 = 122 and a row height of 132.
		VolleyStatisticsActivity.chartHeight = ((int) (1.2 * VolleyStatisticsActivity.chartWidth));
		VolleyStatisticsActivity.chartsRowHeight = VolleyStatisticsActivity.chartHeight + 10;
		LinearLayout mainLayout = (LinearLayout) activity
				.findViewById(R.id.charts_layout1);
		mainLayout.setLayoutParams(new LinearLayout.LayoutParams(
				activity.screenWidth, VolleyStatisticsActivity.chartsRowHeight));
		// These shared params objects are mutated in place; buttonParams goes on every button but
		// the last, and buttonParams2 goes on the last, with no right margin.
		LinearLayout.LayoutParams buttonParams = activity.attackButtonParams;
		LinearLayout.LayoutParams buttonParams2 = activity.setButtonParams;
		buttonParams.height = VolleyStatisticsActivity.actionButtonSize;
		buttonParams.width = VolleyStatisticsActivity.actionButtonSize;
		buttonParams2.height = VolleyStatisticsActivity.actionButtonSize;
		buttonParams2.width = VolleyStatisticsActivity.actionButtonSize;
		// The width left after the buttons, 3 px per gap and 6 px is split over the gaps: 720 px
		// with six 102 px buttons gives (720-15-6-612)/5 = 17, with integer division dropping the
		// rest.
		activity.actionSpacing = (activity.screenWidth - (activity.actionCount - 1) * 3 - 6 - activity.actionCount
				* VolleyStatisticsActivity.actionButtonSize)
				/ (activity.actionCount - 1);
		buttonParams.setMargins(0, 0, activity.actionSpacing, 0);
		buttonParams2.setMargins(0, 0, 0, 0);
		// Only the first actionCount charts are resized; hidden ones keep their old size.
		for (int cf = 0; cf < activity.actionCount; cf++) {
			activity.chartViews.get(cf).resize(VolleyStatisticsActivity.chartWidth,
					VolleyStatisticsActivity.chartHeight);
		}
		LinearLayout.LayoutParams att_params = new LinearLayout.LayoutParams(
				VolleyStatisticsActivity.chartWidth, VolleyStatisticsActivity.chartHeight);
		LinearLayout.LayoutParams att_params2 = new LinearLayout.LayoutParams(
				VolleyStatisticsActivity.chartWidth, VolleyStatisticsActivity.chartHeight);
		att_params2.setMargins(0, 0, 0, 0);
		// Charts lose one px of spacing per missing action: five actions at 720 px give
		// actionSpacing 25 and chartSpacing 24.
		activity.chartSpacing = activity.actionSpacing - (6 - activity.actionCount);
		att_params.setMargins(0, 0, activity.chartSpacing, 0);
		att_params2.setMargins(0, 0, 0, 0);
		for (int cf = 0; cf < activity.actionCount; cf++) {
			// The last visible button and chart get the zero-margin params so nothing trails past
			// the row.
			if (cf < activity.actionCount - 1) {
				activity.actionButtons.get(cf).setLayoutParams(buttonParams);
				activity.chartViews.get(cf).setLayoutParams(att_params);
			} else {
				activity.actionButtons.get(cf).setLayoutParams(buttonParams2);
				activity.chartViews.get(activity.actionCount - 1).setLayoutParams(
						att_params2);
			}
			// Stats are refreshed per action, numbered from 1.
			activity.updatePlayerStats(cf + 1, true);
		}
		// Chart 6 is also refreshed with fewer than 6 actions when viewMode is 2,
		// countSetErrors is on and a player is selected.
		if (activity.actionCount < 6 && activity.viewMode == 2
				&& activity.countSetErrors && activity.selectedPlayer > 0)
			activity.updatePlayerStats(6, false);
		// Saved after everything is applied; commit writes synchronously.
		activity.preferencesEditor.putBoolean("showdef", activity.showDefence);
		activity.preferencesEditor.putBoolean("showset", activity.showSet);
		activity.preferencesEditor.putBoolean("autoselect", activity.autoSelect);
		activity.preferencesEditor.putBoolean("autoselect_dig", activity.autoSelectDig);
		activity.preferencesEditor.putBoolean("autoselect_set", activity.autoSelectSet);
		activity.preferencesEditor.putBoolean("rotate", activity.autoRotate);
		activity.preferencesEditor.putBoolean("vibrate", activity.vibrateEnabled);
		activity.preferencesEditor.putBoolean("swipe", activity.swipeEnabled);
		activity.preferencesEditor.putBoolean("sound", activity.soundEnabled);
		activity.preferencesEditor.putBoolean("sound2", activity.sound2Enabled);
		activity.preferencesEditor.putBoolean("errset", activity.countSetErrors);
		activity.preferencesEditor.putBoolean("erroth", activity.countOtherErrors);
		activity.preferencesEditor.putBoolean("errrec", activity.countReceiveErrors);
		activity.preferencesEditor.putBoolean("stopdigerr", activity.stopOnDigError);
		activity.preferencesEditor.putBoolean("extraundo", activity.extraUndo);
		activity.preferencesEditor.commit();
	}
}
