/*
 * Toggles the filter dialog. A click while the dialog is showing closes it and applies nothing.
 * Otherwise a new dialog is built on a working copy of the selected filters and shown, and
 * FilterDismissListener applies the outcome when it closes.
 */
package cz.evrizo.mobile.smartcity.android.init.activities;

import android.view.View;

import cz.evrizo.mobile.smartcity.android.SmartCity;
import cz.evrizo.mobile.smartcity.android.support.ui.view.FilterDialog;

import java.util.HashMap;

class FilterButtonClickListener implements View.OnClickListener {

    final BasicListActivity activity;

    FilterButtonClickListener(BasicListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        if (this.activity.footer != null && this.activity.footer.isShowing()) {
            // The dismiss listener is detached first, so closing by toggle does not copy the
            // dialog's state back onto the activity.
            activity.footer.setOnDismissListener(null);
            activity.footer.dismiss();
            activity.footer = null;
            activity.filterMap.clear();
            return;
        }

        // A copy, so edits made in the dialog leave selectedFilters unchanged until the dismiss
        // listener applies them.
        activity.filterMap = new HashMap<>(activity.selectedFilters);

        activity.footer = new FilterDialog(this.activity, this.activity.currentCity, (SmartCity) activity.getApplication(), activity.filterMap, this.activity.filterKeys, this.activity.isSortable(), this.activity.selectedIndex, this.activity.refreshTime, this.activity.refreshLimit);
        this.activity.footer.setOnDismissListener(new FilterDismissListener(this));
        this.activity.footer.show();
    }
}
