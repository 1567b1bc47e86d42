/*
 * Runs when the filter dialog closes and, unless the dialog reports it was cancelled, hands the
 * dialog's choices to the activity.
 */
package cz.evrizo.mobile.smartcity.android.init.activities;

import android.content.DialogInterface;

/**
 * Copies the dialog's check states, start and end time and selected option onto the activity, then
 * calls scheduleFiltering.
 */
class FilterDismissListener implements DialogInterface.OnDismissListener {

    final FilterButtonClickListener clickListener;

    FilterDismissListener(FilterButtonClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // A cancelled dialog changes nothing and triggers no filtering, so the previous selection
        // stays in force.
        if (!this.clickListener.activity.footer.cancelled) {
            // The map is assigned by reference, so the activity now shares it with the dialog.
            this.clickListener.activity.selectedFilters = this.clickListener.activity.footer.checkStates;
            // startTime and endTime become the lower and upper bounds that ListFilterTask checks
            // item times against.
            this.clickListener.activity.refreshTime = this.clickListener.activity.footer.startTime;
            this.clickListener.activity.refreshLimit = this.clickListener.activity.footer.endTime;
            this.clickListener.activity.selectedIndex = this.clickListener.activity.footer.selectedOption;
            this.clickListener.activity.scheduleFiltering();
        }
    }
}
