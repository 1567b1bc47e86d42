/*
 * Moves the version dialog's guide back one page and redraws it; on page 0 the click does nothing.
 */
package cz.evrizo.mobile.smartcity.android.support.ui.view;

import android.view.View;

class PreviousPageListener implements View.OnClickListener {
	
	final VersionInfoDialog a;
	
	PreviousPageListener(VersionInfoDialog dialog) {
		a = dialog;
	}
	
	@Override
	public void onClick(View arg0) {
		if (a.currentPage > 0) {
			a.currentPage--;
			a.updatePage();
		}
	}
	
}
