/*
 * Runs on its own thread to prepare the city selection screen. It shows the progress indicator,
 * registers the device when no API key is stored, and loads the city list into the activity's
 * allItems and cityItems. It then posts a SearchViewSetupRunnable to the UI thread and hides the
 * indicator. Each of the two steps reports its own failure as a dialog: a StorageException as not
 * connected, and any other exception as a remote API error.
 */
package cz.evrizo.mobile.smartcity.android.init.fragments;

import android.app.Activity;

import cz.evrizo.mobile.smartcity.android.ApiKeyStore;
import cz.evrizo.mobile.smartcity.android.R;
import cz.evrizo.mobile.smartcity.android.SmartCity;
import cz.evrizo.mobile.smartcity.android.support.AppLog;
import cz.evrizo.mobile.smartcity.android.support.BackgroundTask;
import cz.evrizo.mobile.smartcity.android.support.api.StorageException;

import java.util.ArrayList;

class LoadCitiesTask extends BackgroundTask {
    final CitySelectionActivity selectionActivity;

    public LoadCitiesTask(CitySelectionActivity selectionActivity, Activity activity) {
        super(activity);
        this.selectionActivity = selectionActivity;
    }

    // Falls back to nearest-first ordering when no preference is stored
    final void applySortPreference() {
        // The nearest flag is checked first, so if both stored flags are true the nearest tab
        // wins.
        if (((SmartCity) selectionActivity
				.getApplication()).settingsStore
                .getBoolean("city_sel_nearest", false)) {
            selectionActivity.showNearestTab();
        } else if (((SmartCity) selectionActivity.getApplication())
                .settingsStore.getBoolean("city_sel_alph", false)) {
            selectionActivity.showAlphabeticalTab();
        } else {
            selectionActivity.showNearestTab();
        }
    }

    public void run() {
        showProgress(R.id.progress_indicator);
        try {
            // Registration only runs when no key is stored, and a failure here is logged and shown
            // but does not stop the city load below.
            if (ApiKeyStore.getApiKey(this.selectionActivity) == null)
                this.selectionActivity.appDataStore.registerDeviceIfNeeded();
        } catch (StorageException e) {
            AppLog.logErrorWithException(CitySelectionActivity.TAG, "Error refreshing API key", e);
            showMessage(R.string.app_error_not_connected);
        } catch (Exception e) {
            AppLog.logErrorWithException(CitySelectionActivity.TAG, "Error refreshing API key", e);
            showMessage(R.string.app_error_remote_api_call);
        }
        try {
            // If the load throws, allItems and cityItems keep whatever values they held before.
            selectionActivity.allItems = selectionActivity.appConfig.loadCities(selectionActivity);
            if (selectionActivity.allItems == null)
                selectionActivity.allItems = new ArrayList<>();
            // cityItems is a separate list, so changes to it leave allItems untouched.
            selectionActivity.cityItems = new ArrayList<>(selectionActivity.allItems);
        } catch (StorageException e) {
            AppLog.logErrorWithException(CitySelectionActivity.TAG, "Error obtaining list of cities", e);
            showMessage(R.string.app_error_not_connected);
        } catch (Exception e) {
            AppLog.logErrorWithException(CitySelectionActivity.TAG, "Error obtaining list of cities", e);
            showMessage(R.string.app_error_remote_api_call);
        }
        // Posted even when loading failed, so the sort tab is chosen and the search controls are
        // wired either way.
        postToUi(new SearchViewSetupRunnable(this));
        hideProgress(R.id.progress_indicator);
    }
}
