package cz.evrizo.mobile.smartcity.android.init.fragments;

import android.content.DialogInterface;

import cz.evrizo.mobile.smartcity.android.SmartCity;

/**
 * Any dismissal, including a cancel, stores the index given at construction and then calls
 * onCitySelected.
 */
class CitySelectionDismissListener implements
		DialogInterface.OnDismissListener {
	private final int selectedIndex;
	final CitySelectionActivity activity;

	CitySelectionDismissListener(CitySelectionActivity activity,
								 int selectedIndex) {
		this.activity = activity;
		this.selectedIndex = selectedIndex;
	}

	@Override
	public void onDismiss(DialogInterface dialog) {
		((SmartCity) this.activity.getApplication()).settingsStore.putInt(CitySelectionActivity.SELECTED_CITY_KEY, this.selectedIndex);
		activity.onCitySelected();

	}

}
