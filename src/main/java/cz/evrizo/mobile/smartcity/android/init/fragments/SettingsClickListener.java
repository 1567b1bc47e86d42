/*
 * On a click, opens CitySettingsActivity from the city selection activity with a plain intent that
 * carries no extras or flags.
 */
package cz.evrizo.mobile.smartcity.android.init.fragments;

import android.content.Intent;
import android.view.View;

import cz.evrizo.mobile.smartcity.android.init.activities.settings.CitySettingsActivity;

class SettingsClickListener implements View.OnClickListener {
	final CitySelectionActivity activity;

	SettingsClickListener(CitySelectionActivity citySelectionActivity) {
		activity=citySelectionActivity;
	}

	public void onClick(View v) {
		Intent intent = new Intent(activity, CitySettingsActivity.class);
		activity.startActivity(intent);
	}
}
