/*
 * Dialog button handler that opens the language settings screen for the root menu's current city.
 * It passes the city under the key "city" and starts the screen for a result with request code 0.
 */
package cz.evrizo.mobile.smartcity.android.init.activities;

import android.content.DialogInterface;
import android.content.Intent;

import cz.evrizo.mobile.smartcity.android.init.activities.settings.CityLanguageSettingsActivity;

class LanguageSettingsClickListener implements DialogInterface.OnClickListener {

    final CityRootMenuActivity activity;

    LanguageSettingsClickListener(CityRootMenuActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        final Intent settingsIntent = new Intent(activity, CityLanguageSettingsActivity.class);
        settingsIntent.putExtra("city", activity.currentCity);

        activity.startActivityForResult(settingsIntent, 0);
    }
}
