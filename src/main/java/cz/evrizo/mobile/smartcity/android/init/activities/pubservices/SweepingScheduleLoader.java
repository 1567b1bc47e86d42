package cz.evrizo.mobile.smartcity.android.init.activities.pubservices;

import android.app.Activity;

import cz.evrizo.mobile.smartcity.android.R;
import cz.evrizo.mobile.smartcity.android.init.services.ServicePoint;
import cz.evrizo.mobile.smartcity.android.support.AppLog;
import cz.evrizo.mobile.smartcity.android.support.BackgroundTask;
import cz.evrizo.mobile.smartcity.android.support.api.StorageException;

/**
 * Background task that loads the schedule for the selected street, year and week. It posts the
 * table update only when a schedule is available.
 */
class SweepingScheduleLoader extends BackgroundTask {


    public SweepingScheduleLoader(StreetSweepingShower shower, Activity activity) {
        super(activity);
        this.shower = shower;
    }


    final StreetSweepingShower shower;

    @Override
    public void run() {

        showProgress(R.id.progress_indicator);

        // load and show data
        // try to load local user data
        try {
            // Spinner item ids are used as indices: the street id indexes shower.items and the week
            // id is passed on as an int; the year is the selected year itself. The cache is read
            // first; a null result triggers a load and a second read.
            shower.sweepingInfo = shower.appConfig.getStreetSweepingDetail(shower.currentCity, ((ServicePoint) shower.items.get((int)shower.pickerSpinner.getSelectedItemId())).id, Integer.parseInt((String) shower.yearSpinner.getSelectedItem()), (int) shower.scheduleSpinner.getSelectedItemId());

            if (shower.sweepingInfo == null){
                shower.appConfig.loadStreetSweepingDetail(shower.currentCity, shower, ((ServicePoint) shower.items.get((int)shower.pickerSpinner.getSelectedItemId())).id, Integer.parseInt((String) shower.yearSpinner.getSelectedItem()), (int) shower.scheduleSpinner.getSelectedItemId());
                shower.sweepingInfo = shower.appConfig.getStreetSweepingDetail(shower.currentCity, ((ServicePoint) shower.items.get((int)shower.pickerSpinner.getSelectedItemId())).id, Integer.parseInt((String) shower.yearSpinner.getSelectedItem()), (int) shower.scheduleSpinner.getSelectedItemId());
            }


        } catch (StorageException e) {
            // On failure, sweepingInfo is cleared, so an earlier schedule is not drawn again below.
            shower.sweepingInfo = null;
            AppLog.logErrorWithException(StreetSweepingShower.TAG, "Error obtaining root menu (0)", e);
            showMessage(R.string.app_error_not_connected);
        } catch (Exception e) {
            shower.sweepingInfo = null;
            AppLog.logErrorWithException(StreetSweepingShower.TAG, "Error obtaining root menu (1)", e);
            showMessage(R.string.app_error_remote_api_call);
        }

        // With no schedule, the UI is left as it was.
        if (shower.sweepingInfo != null){
            postToUi(new ScheduleTableUpdater(this));
        }


        hideProgress(R.id.progress_indicator);
    }
}
