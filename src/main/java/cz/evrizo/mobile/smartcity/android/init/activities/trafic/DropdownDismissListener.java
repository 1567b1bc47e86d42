/*
 * Runs when the sort popup closes and restores the plain dropdown background on the filter panel,
 * undoing the pressed look set by DropdownClickListener. It reaches the activity through that
 * listener.
 */
package cz.evrizo.mobile.smartcity.android.init.activities.trafic;

import android.widget.PopupWindow;

import cz.evrizo.mobile.smartcity.android.R;
import cz.evrizo.mobile.smartcity.android.support.AppUtils;

class DropdownDismissListener
implements PopupWindow.OnDismissListener {
    final DropdownClickListener dropdown;

    DropdownDismissListener(DropdownClickListener dropdown) {
        this.dropdown = dropdown;
    }

    @Override
    public void onDismiss() {
        this.dropdown.activity.filterPanel.setBackgroundResource(R.drawable.dropdown_bg);
        if (AppUtils.isSmallScreen(this.dropdown.activity)) {
            // The background was just swapped again, so small screens drop its padding once more.
            this.dropdown.activity.filterPanel.setPadding(0, 0, 0, 0);
        }
    }
}
