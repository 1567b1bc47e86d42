/*
 * Opens the settings screen for the root menu's current city. It sends that city and
 * KEY_NO_DEFAULT_CHECK set to true, and starts the screen for a result with request code 0.
 */
package cz.evrizo.mobile.smartcity.android.init.activities;

import android.content.Intent;
import android.view.View;

import cz.evrizo.mobile.smartcity.android.init.activities.settings.CitySettingsActivity;
import cz.evrizo.mobile.smartcity.android.init.fragments.CitySelectionActivity;

class CitySettingsClickListener implements View.OnClickListener {

    final CityRootMenuActivity activity;

    CitySettingsClickListener(CityRootMenuActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        final Intent settingsIntent = new Intent(activity, CitySettingsActivity.class);

        // The settings screen receives the whole current city object under the key "city".
        settingsIntent.putExtra("city", activity.currentCity);
        settingsIntent.putExtra(CitySelectionActivity.KEY_NO_DEFAULT_CHECK, true);

        activity.startActivityForResult(settingsIntent, 0);
    }
}
