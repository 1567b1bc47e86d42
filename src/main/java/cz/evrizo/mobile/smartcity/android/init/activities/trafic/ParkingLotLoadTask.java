/*
 * Fetches one parking lot in the background for ParkingLotDetailActivity and writes the result
 * into that activity's fields. If the city's data of type 160 is fresh, the lot is read from the
 * config store; otherwise that type is reloaded first. Failures are logged and turned into a
 * message. A null lot closes the screen; otherwise the title image starts loading and view binding
 * is posted to the UI thread.
 */
package cz.evrizo.mobile.smartcity.android.init.activities.trafic;

import android.app.Activity;

import cz.evrizo.mobile.smartcity.android.R;
import cz.evrizo.mobile.smartcity.android.support.AppLog;
import cz.evrizo.mobile.smartcity.android.support.BackgroundTask;
import cz.evrizo.mobile.smartcity.android.support.api.SslHelper;
import cz.evrizo.mobile.smartcity.android.support.api.StorageException;
import cz.evrizo.mobile.smartcity.android.support.ui.view.TitleImage;

// Loads a parking lot detail from central storage
class ParkingLotLoadTask extends BackgroundTask {

    final ParkingLotDetailActivity detailActivity;

    /**
     * The same activity is usually passed twice: once typed for direct field access, once for the
     * base task.
     */
    public ParkingLotLoadTask(ParkingLotDetailActivity activity, Activity a) {
        super(a);

        detailActivity = activity;
    }

    @Override
    public void run() {
        showProgress(R.id.progress_indicator);

        // obtain data from storage
        try {
            // Both branches end in the same getParkingLot call; only the stale branch pays for a
            // reload first.
            if (detailActivity.appConfig.isFresh(160, detailActivity.currentCity)) {
                detailActivity.parkingLot = detailActivity.appConfig.getParkingLot(detailActivity.currentCity, detailActivity.parkingLotId);
            } else {
                detailActivity.appConfig.loadType(160, detailActivity.currentCity, detailActivity);
                detailActivity.parkingLot = detailActivity.appConfig.getParkingLot(detailActivity.currentCity, detailActivity.parkingLotId);
            }
        } catch(StorageException sex) {
            AppLog.logErrorWithException(ParkingLotDetailActivity.TAG, "Error obtaining ParkingLotl", sex);
            showMessage(R.string.app_error_not_connected);
        } catch(Exception ex) {
            AppLog.logErrorWithException(ParkingLotDetailActivity.TAG, "Error obtaining ParkingLot", ex);
            showMessage(R.string.app_error_remote_api_call);
        }

        // Also null when either catch ran before the assignment, because the field starts out
        // null, so every failure path ends in finish().
        if (detailActivity.parkingLot == null) {
            detailActivity.finish();
        } else {
            detailActivity.titleImage = (TitleImage) detailActivity.findViewById(R.id.title_image);
            // The download URL is the path "/v1/files/" plus the lot's image value, built by
            // SslHelper.
            detailActivity.titleImage.loadImage(detailActivity.appDataStore, detailActivity.currentCity.id, detailActivity.parkingLot.section, detailActivity.parkingLot.image, SslHelper.buildUrl("/v1/files/" + detailActivity.parkingLot.image));

            postToUi(new ParkingMeterDetailRefresher(this));
        }

        // Runs on every path, including after finish(), so the indicator never stays on.
        hideProgress(R.id.progress_indicator);
    }
}
