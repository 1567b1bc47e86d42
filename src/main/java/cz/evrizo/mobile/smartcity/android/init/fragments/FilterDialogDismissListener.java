package cz.evrizo.mobile.smartcity.android.init.fragments;

import android.content.DialogInterface;

class FilterDialogDismissListener implements DialogInterface.OnDismissListener {
	final CityMapActivity activity;

	FilterDialogDismissListener(CityMapActivity cityMapActivity) {
		activity=cityMapActivity;
	}

	/**
	 * A cancelled dialog changes nothing.
	 */
	public void onDismiss(DialogInterface dialog) {
		// do nothing if the dialog was just cancelled
		if (activity.filterDialog.cancelled)
			return;

		// Copies type, date and tag selections into the activity before updateFilterIcon, whose filter task reads
		// them.
		activity.filterStates = activity.filterDialog.checkStates;
		activity.startTime = activity.filterDialog.startTime;
		activity.endTime = activity.filterDialog.endTime;
		activity.selectedOption = activity.filterDialog.selectedOption;

		// apply all selected filters, reflect the selection on the list items
		activity.updateFilterIcon();
	}
}
