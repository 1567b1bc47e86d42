/*
 * When the dialog closes, copies the filter dialog's check states into selectedTags and refreshes
 * the filter icon, so later filtering uses the new tag choice.
 */
package cz.evrizo.mobile.smartcity.android.init.fragments;

import android.content.DialogInterface;

class CategoryDismissListener implements DialogInterface.OnDismissListener {

	final PoISelectionActivity activity;

	CategoryDismissListener(PoISelectionActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onDismiss(DialogInterface dialog) {
		activity.selectedTags = activity.filterDialog.checkStates;
		activity.updateFilterIcon();
	}
}
