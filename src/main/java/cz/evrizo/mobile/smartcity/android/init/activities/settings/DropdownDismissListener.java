/*
 * Restores the filter panel's normal background whenever the sort popup closes, whatever closed
 * it.
 */
package cz.evrizo.mobile.smartcity.android.init.activities.settings;

import android.widget.PopupWindow;

import cz.evrizo.mobile.smartcity.android.R;
import cz.evrizo.mobile.smartcity.android.support.AppUtils;

class DropdownDismissListener implements PopupWindow.OnDismissListener {

	final DropdownClickListener parent;

	DropdownDismissListener(final DropdownClickListener parent) {
		this.parent = parent;
	}

	@Override
	public void onDismiss() {
		parent.activity.filterPanel.setBackgroundResource(R.drawable.dropdown_bg);
		// The background change can bring the drawable's padding back, so on small screens it is
		// zeroed again.
		if (AppUtils.isSmallScreen(parent.activity)) {
			parent.activity.filterPanel.setPadding(0, 0, 0, 0);
		}
	}
}
