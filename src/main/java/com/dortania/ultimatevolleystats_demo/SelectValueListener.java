/*
 * Dialog click handler that records which list entry was clicked by writing its index into the
 * activity's selectedMatchIndex field.
 */
package com.dortania.ultimatevolleystats_demo;

import android.content.DialogInterface;

class SelectValueListener implements DialogInterface.OnClickListener{
   final VolleyStatisticsActivity activity;
   SelectValueListener(final VolleyStatisticsActivity activity) {
      this.activity = activity;
   }
   
   @Override
   public void onClick(DialogInterface dialog,
         int whichButton) {
      // Overwrites any earlier choice; the index is stored as given, with no range check.
      activity.selectedMatchIndex = whichButton; 
   }
}
