/*
 * Moves the version dialog's guide forward one page and redraws it; on the last page (pageCount -
 * 1) the click does nothing.
 */
package cz.evrizo.mobile.smartcity.android.support.ui.view;

import android.view.View;

class NextPageListener implements View.OnClickListener {
	
	final VersionInfoDialog a;
	
	NextPageListener(VersionInfoDialog dialog) {
		a = dialog;
	}
	
	@Override
	public void onClick(View arg0) {
		if (a.currentPage < a.pageCount - 1) {
			a.currentPage++;
			a.updatePage();
		}
	}
	
}
