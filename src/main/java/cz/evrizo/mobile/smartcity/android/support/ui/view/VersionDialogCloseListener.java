/*
 * Dismisses the version info dialog when its close button is tapped.
 */
package cz.evrizo.mobile.smartcity.android.support.ui.view;

import android.view.View;

class VersionDialogCloseListener implements View.OnClickListener {
	
	final VersionInfoDialog a;
	
	VersionDialogCloseListener(VersionInfoDialog dialog) {
		a = dialog;
	}
	
	@Override
	public void onClick(View arg0) {
		a.dismiss();
	}
	
}
