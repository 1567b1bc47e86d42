/*
 * Restores the order button's normal dropdown background once the order popup closes, undoing the
 * pressed look that the click listener set.
 */
package cz.evrizo.mobile.smartcity.android.init.activities;

import android.widget.PopupWindow;

import cz.evrizo.mobile.smartcity.android.R;
import cz.evrizo.mobile.smartcity.android.support.AppUtils;

class DropdownDismissListener implements PopupWindow.OnDismissListener {
    final DropdownClickListener clickListener;

    DropdownDismissListener(DropdownClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public void onDismiss() {
        this.clickListener.activity.orderButton.setBackgroundResource(R.drawable.dropdown_bg);
        // Clears padding the new background may bring, matching the low-density handling used when
        // the popup opened.
        if (AppUtils.isLowDensity(this.clickListener.activity)) {
            this.clickListener.activity.orderButton.setPadding(0, 0, 0, 0);
        }

    }
}
