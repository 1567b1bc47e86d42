/*
 * Applies the filter dialog's result when it closes; a cancelled dialog leaves every activity
 * field unchanged.
 */
package cz.evrizo.mobile.smartcity.android.init.fragments;

import android.content.DialogInterface;

class FilterDismissListener implements DialogInterface.OnDismissListener {


	FilterDismissListener(PoISelectionActivity activity) {
		this.activity = activity;
	}

	final PoISelectionActivity activity;

	@Override
	public void onDismiss(DialogInterface dialog) {
		// With no tags selected, the filter icon is refreshed right away; otherwise the same
		// fields are copied and the tag dialog is shown next, instead of refreshing the icon here.
		if (activity.selectedTags == null || activity.selectedTags.size() == 0) {
			if (!activity.filterDialog.cancelled) {
				// Copies the check states, the start and end of the time range and the chosen
				// preset index from the dialog.
				activity.checkedFilters = activity.filterDialog.checkStates;
				activity.startTime = activity.filterDialog.startTime;
				activity.endTime = activity.filterDialog.endTime;
				activity.presetIndex = activity.filterDialog.selectedOption;
				activity.updateFilterIcon();
			}
		} else {
			if (!activity.filterDialog.cancelled) {
				activity.checkedFilters = activity.filterDialog.checkStates;
				activity.startTime = activity.filterDialog.startTime;
				activity.endTime = activity.filterDialog.endTime;
				activity.presetIndex = activity.filterDialog.selectedOption;
				activity.showTagDialog();
			}
		}
	}
}
