/*
 * Switches the version dialog to its guide tab, which also restarts the guide at page 0.
 */
package cz.evrizo.mobile.smartcity.android.support.ui.view;

import android.view.View;

class TabAClickListener implements View.OnClickListener {
	
	final VersionInfoDialog a;
	
	TabAClickListener(VersionInfoDialog dialog) {
		a = dialog;
	}
	
	@Override
	public void onClick(View arg0) {
		a.showTabA();
	}
	
}
