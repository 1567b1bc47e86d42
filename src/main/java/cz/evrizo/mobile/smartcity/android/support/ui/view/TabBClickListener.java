/*
 * Switches the version dialog to its info tab, whose header shows the version name.
 */
package cz.evrizo.mobile.smartcity.android.support.ui.view;

import android.view.View;

class TabBClickListener implements View.OnClickListener {
	
	final VersionInfoDialog a;
	
	TabBClickListener(VersionInfoDialog dialog) {
		a = dialog;
	}
	
	@Override
	public void onClick(View arg0) {
		a.showTabB();
	}
	
}
