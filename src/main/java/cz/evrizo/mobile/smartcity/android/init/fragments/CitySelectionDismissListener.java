package cz.evrizo.mobile.smartcity.android.init.fragments;

import android.content.DialogInterface;

import cz.evrizo.mobile.smartcity.android.SmartCity;

/**
 * Any dismissal, including a cancel, stores the version code given at construction and then calls
 * openDefaultCityIfSet.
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
		((SmartCity) this.activity.getApplication()).settingsStore.putInt(CitySelectionActivity.KEY_VERSION_INFO, this.selectedIndex);
		activity.openDefaultCityIfSet();

	}

}
