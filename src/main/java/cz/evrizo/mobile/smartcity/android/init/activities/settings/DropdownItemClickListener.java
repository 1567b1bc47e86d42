/*
 * Applies the sort order picked in the popup. It stores the position, shows the order's label,
 * resorts the folders and closes the popup.
 */
package cz.evrizo.mobile.smartcity.android.init.activities.settings;

import android.view.View;
import android.widget.AdapterView;

class DropdownItemClickListener implements AdapterView.OnItemClickListener {

	final CityDataControllCityActivity activity;

	DropdownItemClickListener(final CityDataControllCityActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(final AdapterView<?> lv, final View v, final int pos, final long id) {
		activity.selectedOrder = pos;
		// pos indexes orderOptions directly, so the popup rows must follow the order of that
		// array.
		activity.orderText.setText(activity.orderOptions[pos]);
		activity.sortFolders(pos);
		activity.sortPopup.dismiss();
	}
}
