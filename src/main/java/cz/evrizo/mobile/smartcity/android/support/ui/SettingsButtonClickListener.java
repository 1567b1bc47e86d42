/*
 * Opens the city settings screen from the action-bar settings button and passes along the owning
 * activity's current city.
 */
package cz.evrizo.mobile.smartcity.android.support.ui;

import android.content.Intent;
import android.view.View;

import cz.evrizo.mobile.smartcity.android.init.activities.settings.CitySettingsActivity;

class SettingsButtonClickListener implements View.OnClickListener {

    final BaseActivity activity;

    SettingsButtonClickListener(final BaseActivity baseActivity) {
        activity = baseActivity;
    }

    @Override
    public void onClick(final View v) {

        Intent showGlobalSettingsActivity = new Intent(activity, CitySettingsActivity.class);
        showGlobalSettingsActivity.putExtra("city", activity.currentCity);

        // The screen is started for a result, so a code 100, 105 or 110 that it returns reaches
        // BaseActivity.onActivityResult and can finish this activity too.
        activity.startActivityForResult(showGlobalSettingsActivity, 0);
    }
}
