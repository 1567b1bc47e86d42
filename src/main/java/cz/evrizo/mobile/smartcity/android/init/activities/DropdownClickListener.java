/*
 * Opens the order popup under the order button, shows the button as pressed, and registers a
 * listener that restores the button when the popup closes.
 */
package cz.evrizo.mobile.smartcity.android.init.activities;

import android.view.View;

import cz.evrizo.mobile.smartcity.android.R;
import cz.evrizo.mobile.smartcity.android.support.AppUtils;

class DropdownClickListener implements View.OnClickListener {
    final BasicListActivity activity;

    DropdownClickListener(BasicListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        this.activity.showFilterPopup(this.activity.orderButton);
        this.activity.orderButton.setBackgroundResource(R.drawable.content_dropdown_pressed);
        // A new background can bring its own padding, so on low-density screens the padding is
        // cleared again.
        if (AppUtils.isLowDensity(this.activity)) {
            this.activity.orderButton.setPadding(0, 0, 0, 0);
        }

        // Set after showFilterPopup, so it attaches to the popup that call left in filterPopup.
        this.activity.filterPopup.setOnDismissListener(new DropdownDismissListener(this));
    }
}
