/*
 * The three spinner views are looked up before any data is fetched, so fillStreetSpinner and the
 * posted binder find them set. Data set 130 is downloaded only when the city's cached copy is
 * stale, and the streets are then read from the cache. Failures are logged and shown as a message.
 * Only a non-null street list is sorted and handed to the UI thread; otherwise the spinners stay
 * without content.
 */
package cz.evrizo.mobile.smartcity.android.init.activities.pubservices;

import android.app.Activity;
import android.widget.ArrayAdapter;
import android.widget.Spinner;

import cz.evrizo.mobile.smartcity.android.R;
import cz.evrizo.mobile.smartcity.android.init.services.ServiceFacility;
import cz.evrizo.mobile.smartcity.android.support.AppLog;
import cz.evrizo.mobile.smartcity.android.support.BackgroundTask;
import cz.evrizo.mobile.smartcity.android.support.api.StorageException;

/**
 * Background task that reads the waste collection streets (data set 130) into shower.items, sorts
 * them and posts WasteCollectionBinder to fill the spinners, as StreetSweepingLoader does for street
 * sweeping.
 */
class SpinnerLoader extends BackgroundTask {

    final WasteCollectionShower shower;

    public SpinnerLoader(WasteCollectionShower shower, Activity activity) {
        super(activity);
        this.shower = shower;
    }

    /**
     * Runs on the UI thread. Street names follow the order of shower.items, and the street of the
     * "street" extra is preselected.
     */
    final void fillStreetSpinner() {
        // names[i] is the title of item i, so a spinner position maps straight back to the same
        // index in shower.items, which RootMenuLoader relies on.
        String[] names = new String[shower.items.size()];
        for (int i = 0; i < shower.items.size(); i++) {
            names[i] = ((ServiceFacility) shower.items.get(i)).title;
        }
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(shower, R.layout.spinner_layout_big, names);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        shower.pickerSpinner.setAdapter(adapter);

        // The id comparison ignores case and the first match wins; with no match the spinner keeps
        // the adapter's default selection.
        for (int i = 0; i < shower.items.size(); i++) {
            if (((ServiceFacility) shower.items.get(i)).id.compareToIgnoreCase(shower.street) == 0) {
                shower.pickerSpinner.setSelection(i);
                break;
            }
        }
    }

    @Override
    public void run() {
        showProgress(R.id.progress_indicator);

        // Set on this background thread before the load, because the binder and fillStreetSpinner
        // read these fields later on the UI thread.
        shower.pickerSpinner = (Spinner) shower.findViewById(R.id.awcp_spinner_street);
        shower.yearSpinner = (Spinner) shower.findViewById(R.id.awcp_spinner_year);
        shower.scheduleSpinner = (Spinner) shower.findViewById(R.id.awcp_spinner_week);

        try {
            if (shower.appConfig.isFresh(130, shower.currentCity)) {
                shower.items = shower.appConfig.getWasteCollectionStreets(shower.currentCity);
            } else {
                shower.appConfig.loadType(130, shower.currentCity, shower);
                shower.items = shower.appConfig.getWasteCollectionStreets(shower.currentCity);
            }
        } catch (StorageException e) {
            AppLog.logErrorWithException(WasteCollectionShower.TAG, "Error obtaining waste collection streets", e);
            showMessage(R.string.app_error_not_connected);
        } catch (Exception e) {
            AppLog.logErrorWithException(WasteCollectionShower.TAG, "Error obtaining waste collection streets", e);
            showMessage(R.string.app_error_remote_api_call);
        }

        if (shower.items != null) {
            // Sorting before posting makes fillStreetSpinner list the names in sorted order and
            // keeps positions aligned with items.
            shower.sortItems();
            postToUi(new WasteCollectionBinder(this));
        }

        // Runs after success and after a handled failure, so the indicator never stays visible.
        hideProgress(R.id.progress_indicator);
    }
}
