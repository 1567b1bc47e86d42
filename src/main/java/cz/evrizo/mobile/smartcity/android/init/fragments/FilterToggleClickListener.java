/*
 * Toggles the filter dialog: a showing dialog is dismissed, dropped and its checkedFiltersCopy
 * cleared; otherwise showFilterDialog opens one.
 */
package cz.evrizo.mobile.smartcity.android.init.fragments;

import android.view.View;

class FilterToggleClickListener implements View.OnClickListener {


	FilterToggleClickListener(PoISelectionActivity activity) {
		this.activity = activity;
	}
	final PoISelectionActivity activity;

	@Override
	public void onClick(View v) {
		if (activity.filterDialog != null && activity.filterDialog.isShowing()) {
			activity.filterDialog.dismiss();
			// Nulling the field after dismiss makes the next click take the show branch.
			activity.filterDialog = null;
			activity.checkedFiltersCopy.clear();
		} else {
			activity.showFilterDialog();
		}
	}
}
