package cz.evrizo.mobile.smartcity.android.init.fragments;

import android.view.View;

class FilterDialogToggleListener implements View.OnClickListener {
	final CityMapActivity activity;

	FilterDialogToggleListener(CityMapActivity cityMapActivity) {
		activity=cityMapActivity;
	}

	/**
	 * Closing through this button drops the dialog reference and any unapplied appliedStates.
	 */
	public void onClick(View v) {
		// if the dialog is showing, just dismiss it
		if (activity.filterDialog != null && activity.filterDialog.isShowing()) {
			activity.filterDialog.dismiss();
			activity.filterDialog = null;

			// make sure the unapplied filters are cleared
			activity.appliedStates.clear();
		} else {
			activity.showFilterDialog();
		}
	}
}
