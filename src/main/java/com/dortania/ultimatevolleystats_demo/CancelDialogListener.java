/*
 * Dialog button handler that closes the dialog it is attached to by cancelling it, with no other
 * effect.
 */
package com.dortania.ultimatevolleystats_demo;

import android.content.DialogInterface;

class CancelDialogListener implements DialogInterface.OnClickListener{
			final VolleyStatisticsActivity activity;
			CancelDialogListener(final VolleyStatisticsActivity activity) {
				this.activity = activity;
			}
			
			@Override
			public void onClick(DialogInterface dialog, int which) {
	        
	            dialog.cancel();
	        }
}
