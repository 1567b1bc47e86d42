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

		// Copies type, date and tag selections into the activity before runFilter, which reads
		// them.
		activity.checkedFilters = activity.filterDialog.checkedFilters;
		activity.dateFrom = activity.filterDialog.dateFrom;
		activity.dateTo = activity.filterDialog.dateTo;
		activity.selectedTags = activity.filterDialog.selectedTags;

		// apply all selected filters, reflect the selection on the list items
		activity.runFilter();
	}
}
