/*
 * Confirms a data reset for the current city. Every folder name from the data_folders resource is
 * flagged true in that city's private offline-data preferences, and then a city download
 * background task is created for the same city.
 */
package cz.evrizo.mobile.smartcity.android.init.activities;

import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;

import cz.evrizo.mobile.smartcity.android.R;
import cz.evrizo.mobile.smartcity.android.init.activities.settings.CityDownloadBackgroundTask;
import cz.evrizo.mobile.smartcity.android.init.activities.settings.CitySettingsActivity;

class ConfirmResetClickListener implements DialogInterface.OnClickListener {

    final CityRootMenuActivity activity;

    ConfirmResetClickListener(CityRootMenuActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        final String[] dataTypes = activity.getResources().getStringArray(R.array.data_folders);

        // The preference file name joins OFFLINE_DATA_KEY, an underscore and the city id, so city
        // id 7 writes to OFFLINE_DATA_KEY + "_7": one file per city.
        final SharedPreferences.Editor editor =
            activity.getSharedPreferences(
                CitySettingsActivity.OFFLINE_DATA_KEY +
                "_" + activity.currentCity.id, Context.MODE_PRIVATE).edit();

        for (String dataType : dataTypes) {
            editor.putBoolean(dataType, true);
        }
        // commit writes synchronously, so the flags are stored before the download task below is
        // created.
        editor.commit();
        new CityDownloadBackgroundTask(activity, activity.currentCity, activity.appDataStore, activity.appServices, null, 0, true);
    }
}
