package com.dortania.ultimatevolleystats_demo;

import android.content.DialogInterface;
import android.view.View;
import android.widget.CheckBox;

/**
 * Applies the stats options dialog. It copies the checkbox states to the activity, adds or removes
 * the three stats views and saves the choices to preferences.
 */
class StatsOptionsClickListener implements DialogInterface.OnClickListener {
	final TeamStatsActivity activity;
	private final View dialogView;
	private final boolean wasNarrowed;
	private final boolean errStatsShown;
	private final boolean attStatsShown;
	private final boolean rotStatsShown;

	/**
	 * The booleans hold the states from when the dialog opened. onClick compares the new checkbox
	 * values against them.
	 */
	StatsOptionsClickListener(TeamStatsActivity teamstatsactivity, View view, boolean narrowed, boolean errShown, boolean attShown, boolean rotShown)
	{
		activity = teamstatsactivity;
		dialogView = view;
		wasNarrowed = narrowed;
		errStatsShown = errShown;
		attStatsShown = attShown;
		rotStatsShown = rotShown;
	}

	/**
	 * The button index is not checked, so any button applies the checkboxes.
	 */
	@Override
	public void onClick(DialogInterface dialoginterface, int which)
	{
		// in all cases, we grab the state of the stats view options checkboxes...
		activity.errStatsOn = ((CheckBox) dialogView.findViewById(R.id.errstats_on)).isChecked();
		activity.attStatsOn = ((CheckBox) dialogView.findViewById(R.id.attstats_on)).isChecked();
		activity.rotStatsOn = ((CheckBox) dialogView.findViewById(R.id.rotstats_on)).isChecked();

		// and the narrowed mode checkbox too
		activity.minscale = ((CheckBox) dialogView.findViewById(R.id.force_narrowed)).isChecked();

		// checking if our new force narrowed mode changes anything
		if (activity.minscale != wasNarrowed) {
			// narrowed mode toggled: apply it, redraw and refresh the stats
			activity.redrawView();
			activity.pointTable.invalidate();
			activity.updateSelection();
			activity.inputReady = true;
		}

		// if checkbox is checked add stats to layout, if unchecked then remove stats
		if (activity.errStatsOn) {
			// A view is added only if not already shown and removed only if shown. Adding a view
			// that already has a parent throws.
			if (!errStatsShown) activity.errchartLayout.addView(activity.errChart);
		} else if (errStatsShown) activity.errchartLayout.removeView(activity.errChart);

		if (activity.attStatsOn) {
			if (!attStatsShown) activity.attchartLayout.addView(activity.attChart);
		} else if (attStatsShown) activity.attchartLayout.removeView(activity.attChart);

		if (activity.rotStatsOn) {
			if (!rotStatsShown) activity.rotchartLayout.addView(activity.rotChart);
		} else if (rotStatsShown) activity.rotchartLayout.removeView(activity.rotChart);

		// save our preferences
		activity.prefsEditor.putBoolean("err_stats", activity.errStatsOn);
		activity.prefsEditor.putBoolean("att_stats", activity.attStatsOn);
		activity.prefsEditor.putBoolean("rot_stats", activity.rotStatsOn);
		// and the narrowed mode value
		activity.prefsEditor.putBoolean("limitstats", activity.minscale);
		// commit() writes the preferences synchronously before returning.
		activity.prefsEditor.commit();

	}


}
