package com.dortania.ultimatevolleystats_demo;

import android.view.View;
import android.widget.Toast;

/**
 * A second click target with the same demo notice. The host only supplies the context for the
 * toast.
 */
class DemoTeamEditClickListenerTwo implements View.OnClickListener {

	final TeamDialogShowListener host;

	/**
	 * Team editing is disabled in the demo version; clicking only shows a notice.
	 */
	DemoTeamEditClickListenerTwo(TeamDialogShowListener p_host) {
		host = p_host;
	}

	@Override
	public void onClick(View v) {
		Toast.makeText(host.owner.getBaseContext(),"Can't edit teams in DEMO-version",Toast.LENGTH_SHORT).show();
	}
}
