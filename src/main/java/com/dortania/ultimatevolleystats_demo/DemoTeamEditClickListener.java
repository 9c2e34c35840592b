package com.dortania.ultimatevolleystats_demo;

import android.view.View;
import android.widget.Toast;

/**
 * Used in the demo build instead of the team editor. The host is only needed to reach a context
 * for the toast.
 */
class DemoTeamEditClickListener implements View.OnClickListener {

	final TeamDialogShowListener host;

	/**
	 * Team editing is disabled in the demo version; clicking only shows a notice.
	 */
	DemoTeamEditClickListener(TeamDialogShowListener p_host) {
		host = p_host;
	}

	@Override
	public void onClick(View v) {
		Toast.makeText(host.owner.getBaseContext(),"Can't edit teams in DEMO-version",Toast.LENGTH_SHORT).show();
		
	}
}
