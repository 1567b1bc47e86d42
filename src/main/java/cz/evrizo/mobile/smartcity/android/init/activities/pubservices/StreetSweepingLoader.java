/*
 * Loads the city's street-sweeping list (data type 135) on a background task. The list comes from
 * the app config: from the cache when fresh, otherwise after a load. It sorts the list and posts
 * StreetSweepingBinder to the UI thread, which fills the spinners through fillStreetSpinner.
 * Progress is shown for the whole run, and failures end in a user message rather than a crash.
 */
package cz.evrizo.mobile.smartcity.android.init.activities.pubservices;

import android.app.Activity;
import android.widget.ArrayAdapter;
import android.widget.Spinner;

import cz.evrizo.mobile.smartcity.android.R;
import cz.evrizo.mobile.smartcity.android.init.services.ServicePoint;
import cz.evrizo.mobile.smartcity.android.support.AppLog;
import cz.evrizo.mobile.smartcity.android.support.BackgroundTask;
import cz.evrizo.mobile.smartcity.android.support.api.StorageException;

class StreetSweepingLoader extends BackgroundTask{


    public StreetSweepingLoader(StreetSweepingShower shower, Activity activity) {
        super(activity);
        this.shower = shower;
    }


    /**
     * Activity state shared with the binder and listeners: spinners, items, street, appConfig and
     * currentCity.
     */
    final StreetSweepingShower shower;

    /**
     * Fills the street spinner with item titles in list order. It then preselects the first item
     * whose id equals shower.street, ignoring case. For example, street "abc" matches an id of
     * "ABC". If nothing matches, the adapter's default selection stays. Must run on the UI thread
     * after items are sorted.
     */
    final void fillStreetSpinner(){
        // PREPARE LIST OF LOCATIONS FOR LIST SPINNER
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(shower, R.layout.spinner_layout_big, collectStreetNames());
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        shower.pickerSpinner.setAdapter(adapter);

        for (int i = 0; i < shower.items.size(); i ++){
            if (((ServicePoint) shower.items.get(i)).id.compareToIgnoreCase(shower.street) == 0){
                shower.pickerSpinner.setSelection(i);
                break;
            }
        }
    }

    /**
     * Builds one title per item, in the same order as shower.items, so spinner position i is item
     * i. An empty list gives an empty array.
     */
    private String[] collectStreetNames() {
        String[] spinnerArray = new String[shower.items.size()];
        for (int i = 0; i < shower.items.size(); i ++){
            spinnerArray[i] = ((ServicePoint) shower.items.get(i)).title;
        }
        return spinnerArray;
    }


    @Override
    public void run() {

        showProgress(R.id.progress_indicator);

        // The three spinners are looked up before loading, so they are assigned even when the load
        // fails.
        shower.pickerSpinner = (Spinner) shower.findViewById(R.id.awcp_spinner_street);
        shower.yearSpinner = (Spinner) shower.findViewById(R.id.awcp_spinner_year);
        shower.scheduleSpinner = (Spinner) shower.findViewById(R.id.awcp_spinner_week);

        // load and show data
        // try to load local user data
        try {
            // Fresh cached data is read directly. Stale data is first loaded through loadType and
            // then read back from the same config.
            if (shower.appConfig.isFresh(135, shower.currentCity)){

                shower.items = shower.appConfig.getStreetSweepings(shower.currentCity);
            } else {
                shower.appConfig.loadType(135, shower.currentCity, shower);
                shower.items = shower.appConfig.getStreetSweepings(shower.currentCity);
            }
        } catch (StorageException e) {
            // On a storage error, items keep their previous value, possibly null, and a
            // not-connected message is shown.
            AppLog.logErrorWithException(StreetSweepingShower.TAG, "Error obtaining defect detail ", e);
            showMessage(R.string.app_error_not_connected);

        } catch (Exception e) {
            AppLog.logErrorWithException(StreetSweepingShower.TAG, "Error obtaining defect detail ", e);
            showMessage(R.string.app_error_remote_api_call);
        }

        // Sorting and binding run only on a non-null list; the binder fills the spinners from it.
        if (shower.items != null){
            // Sorting happens before the binder is posted, so spinner positions built later match
            // the sorted indices.
            shower.sortItems();
            postToUi(new StreetSweepingBinder(this));
        }

        // Both exception types are caught, so the progress indicator is hidden on every path.
        hideProgress(R.id.progress_indicator);

    }
}
