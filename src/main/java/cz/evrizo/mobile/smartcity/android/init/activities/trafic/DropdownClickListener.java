/*
 * Opens the sort popup of a StreetZonesListActivity anchored on its filter panel and switches the
 * panel to its pressed background. It registers a DropdownDismissListener so the panel's normal
 * look comes back when the popup closes.
 */
package cz.evrizo.mobile.smartcity.android.init.activities.trafic;

import android.view.View;

import cz.evrizo.mobile.smartcity.android.R;
import cz.evrizo.mobile.smartcity.android.support.AppUtils;

class DropdownClickListener
		implements View.OnClickListener {
	final StreetZonesListActivity activity;

	DropdownClickListener(StreetZonesListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		this.activity.showSortPopup(this.activity.filterPanel);
		this.activity.filterPanel.setBackgroundResource(R.drawable.content_dropdown_pressed);
		if (AppUtils.isSmallScreen(activity)) {
			// setBackgroundResource can apply padding taken from the new drawable, so on small
			// screens the padding is reset to zero afterwards.
			this.activity.filterPanel.setPadding(0, 0, 0, 0);
		}
		// Attached on every click, so each new listener replaces the earlier one on sortPopup.
		this.activity.sortPopup.setOnDismissListener(new DropdownDismissListener(this));
	}
}
