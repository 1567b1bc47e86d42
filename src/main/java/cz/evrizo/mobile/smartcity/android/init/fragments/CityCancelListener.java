/*
 * When a dialog is cancelled, stores the given code under KEY_VERSION_INFO in the app's settings
 * store and then asks CitySelectionActivity to open the default city if one is set.
 */
package cz.evrizo.mobile.smartcity.android.init.fragments;

import android.content.DialogInterface;

import cz.evrizo.mobile.smartcity.android.SmartCity;

class CityCancelListener implements DialogInterface.OnCancelListener {
	final CitySelectionActivity activity;
	private final int code;

	CityCancelListener(CitySelectionActivity activity, int code) {
		this.activity = activity;
		this.code = code;
	}

	@Override
	public void onCancel(DialogInterface dialogInterface) {
		SmartCity app = (SmartCity) this.activity.getApplication();
		// Written before openDefaultCityIfSet, so the stored code is already in place when that
		// call runs.
		app.settingsStore.putInt(CitySelectionActivity.KEY_VERSION_INFO, this.code);
		this.activity.openDefaultCityIfSet();
	}
}
