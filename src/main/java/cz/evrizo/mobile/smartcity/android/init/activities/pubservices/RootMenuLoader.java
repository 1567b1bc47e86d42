package cz.evrizo.mobile.smartcity.android.init.activities.pubservices;

import android.app.Activity;

import cz.evrizo.mobile.smartcity.android.R;
import cz.evrizo.mobile.smartcity.android.init.services.ServiceFacility;
import cz.evrizo.mobile.smartcity.android.init.services.ServiceTimetable;
import cz.evrizo.mobile.smartcity.android.support.AppLog;
import cz.evrizo.mobile.smartcity.android.support.BackgroundTask;
import cz.evrizo.mobile.smartcity.android.support.api.StorageException;

/**
 * Background task that loads the waste collection timetable for the selected street, year and
 * week, as SweepingScheduleLoader does for street sweeping. The cache is read first; a miss loads
 * it. TimetableUpdater is posted only when a timetable is available.
 */
class RootMenuLoader extends BackgroundTask {

    final WasteCollectionShower shower;

    public RootMenuLoader(WasteCollectionShower shower, Activity activity) {
        super(activity);
        this.shower = shower;
    }

    @Override
    public void run() {
        showProgress(R.id.progress_indicator);

        // Loads may overlap (a year change reloads too), so each keeps its own result and none
        // clears the timetable that another has posted.
        ServiceTimetable timetable = null;
        try {
            String streetId = ((ServiceFacility) shower.items.get(shower.pickerSpinner.getSelectedItemPosition())).id;
            int year = Integer.parseInt((String) shower.yearSpinner.getSelectedItem());
            // the week is the spinner index, as for street sweeping
            int week = shower.scheduleSpinner.getSelectedItemPosition();

            timetable = shower.appConfig.getWasteCollectionStreetDetail(shower.currentCity, streetId, year, week);
            if (timetable == null) {
                shower.appConfig.loadWasteCollectionStreetDetail(shower.currentCity, shower, streetId, year, week);
                timetable = shower.appConfig.getWasteCollectionStreetDetail(shower.currentCity, streetId, year, week);
            }
        } catch (StorageException e) {
            AppLog.logErrorWithException(WasteCollectionShower.TAG, "Error obtaining waste collection timetable", e);
            showMessage(R.string.app_error_not_connected);
        } catch (Exception e) {
            AppLog.logErrorWithException(WasteCollectionShower.TAG, "Error obtaining waste collection timetable", e);
            showMessage(R.string.app_error_remote_api_call);
        }

        if (timetable != null) {
            shower.collectionInfo = timetable;
            postToUi(new TimetableUpdater(this));
        }

        hideProgress(R.id.progress_indicator);
    }
}
