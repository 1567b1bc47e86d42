/*
 * Runs when the interval popup closes: it sets dismissed, then rebuilds the date spinner, asking
 * for item 7 when both range bounds are set and item 0 otherwise.
 */
package cz.evrizo.mobile.smartcity.android.support.ui.view;

import android.widget.PopupWindow;

class DismissListener implements PopupWindow.OnDismissListener {

	final FilterDialog owner;

	DismissListener(FilterDialog dialog) {

		owner = dialog;

	}

	@Override
	public void onDismiss() {

		owner.dismissed = true;
		
		if ( owner.endTime != Long.MAX_VALUE && owner.startTime != 0 )
			owner.populateDateSpinner(true, 7);
		else

			owner.populateDateSpinner(true, 0);  // Prvy polozka

	}

}
