/*
 * Loads one parking meter in the background and hands the result to two UI runnables. run() shows
 * the progress indicator, reloads the store when appConfig reports it stale, then reads the meter
 * for parkingMeterId into the activity. A found meter starts the title image download and posts
 * ParkingMeterDetailTitleUpdater, while a missing one finishes the activity.
 * ParkingMeterDetailViewRefresher is posted on every path, failures included, and checks for a
 * null meter itself.
 */
package cz.evrizo.mobile.smartcity.android.init.activities.trafic;

import android.app.Activity;

import cz.evrizo.mobile.smartcity.android.R;
import cz.evrizo.mobile.smartcity.android.support.AppLog;
import cz.evrizo.mobile.smartcity.android.support.BackgroundTask;
import cz.evrizo.mobile.smartcity.android.support.api.SslHelper;
import cz.evrizo.mobile.smartcity.android.support.api.StorageException;
import cz.evrizo.mobile.smartcity.android.support.ui.view.TitleImage;

class ParkingMeterDetailLoadTask extends BackgroundTask {

    final ParkingMeterDetailActivity activity;

    public ParkingMeterDetailLoadTask(ParkingMeterDetailActivity activity, Activity parentActivity) {
        super(parentActivity);
        this.activity = activity;
    }

    @Override
    public void run() {
        showProgress(R.id.progress_indicator);

        try {
            // Both branches end in the same lookup; the else branch only reloads type 200 for the
            // city first.
            if (activity.appConfig.isFresh(200, activity.currentCity)) {
                activity.parkingMeter = activity.appConfig.getParkingMeter(activity.currentCity, activity.parkingMeterId);
            }
            else {
                activity.appConfig.loadType(200, activity.currentCity, activity);
                activity.parkingMeter = activity.appConfig.getParkingMeter(activity.currentCity, activity.parkingMeterId);
            }

            if (activity.parkingMeter == null) {
                activity.finish();
            }
            else {
                activity.titleImage = (TitleImage) activity.findViewById(R.id.title_image);
                activity.titleImage.loadImage(activity.appDataStore, activity.currentCity.id, activity.parkingMeter.section, activity.parkingMeter.image, SslHelper.buildUrl("/v1/files/" + activity.parkingMeter.image));
                postToUi(new ParkingMeterDetailTitleUpdater(this));
            }
        } catch (StorageException e) {
            AppLog.logErrorWithException(ParkingMeterDetailActivity.TAG, "Error obtaining monument detail", e);
            showMessage(R.string.app_error_not_connected);

        } catch (Exception e) {
            AppLog.logErrorWithException(ParkingMeterDetailActivity.TAG, "Error obtaining monument detail", e);
            showMessage(R.string.app_error_remote_api_call);
        }

        postToUi(new ParkingMeterDetailViewRefresher(this));

        hideProgress(R.id.progress_indicator);
    }

}
