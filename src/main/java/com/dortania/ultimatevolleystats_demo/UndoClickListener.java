/*
 * Click handler that asks for confirmation before undoing: it shows a Yes/No dialog whose buttons
 * get the confirm and cancel listeners, each built with this handler so they can reach the
 * activity.
 */
package com.dortania.ultimatevolleystats_demo;

import android.app.AlertDialog;
import android.view.View;

class UndoClickListener implements View.OnClickListener{
	final VolleyStatisticsActivity activity;
	UndoClickListener(final VolleyStatisticsActivity activity) {
		this.activity = activity;
	}
	@Override
	public void onClick(View view) {	
		final AlertDialog.Builder builder = new AlertDialog.Builder(activity);
		builder.setMessage("Undo lastest save?")
			   .setCancelable(false)
			   .setPositiveButton("Yes", new UndoConfirmListener(this))
			   .setNegativeButton("No", new UndoCancelListener(this));	
		final AlertDialog alert = builder.create();
	    alert.show();
	}
}
