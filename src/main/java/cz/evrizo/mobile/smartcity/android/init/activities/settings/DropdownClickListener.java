/*
 * Opens the sort popup under the filter panel and gives the panel its pressed background. It then
 * registers a dismiss listener that restores the normal background.
 */
package cz.evrizo.mobile.smartcity.android.init.activities.settings;

import android.view.View;

import cz.evrizo.mobile.smartcity.android.R;
import cz.evrizo.mobile.smartcity.android.support.AppUtils;

class DropdownClickListener implements View.OnClickListener {

	final CityDataControllCityActivity activity;

	DropdownClickListener(final CityDataControllCityActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(final View v) {
		activity.filterPanel.setBackgroundResource(R.drawable.content_dropdown_pressed);
		// Setting a background resource can apply the drawable's padding, so on small screens the
		// padding is reset to zero.
		if (AppUtils.isSmallScreen(activity)) {
			activity.filterPanel.setPadding(0, 0, 0, 0);
		}
		activity.showSortPopup(activity.filterPanel);
		activity.sortPopup.setOnDismissListener(new DropdownDismissListener(this));
	}
}
