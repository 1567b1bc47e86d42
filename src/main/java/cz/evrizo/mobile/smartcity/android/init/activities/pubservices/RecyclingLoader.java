/*
 * Runs off the UI thread and shows the progress indicator first. Data set 150 is downloaded only
 * when the current city's cached copy is not fresh, and the center is then read from the cache by
 * its id. Failures are logged and shown as a message and leave center as it was. The title image
 * and the binder run only when a center is present, and the indicator is hidden at the end.
 */
package cz.evrizo.mobile.smartcity.android.init.activities.pubservices;

import android.app.Activity;

import cz.evrizo.mobile.smartcity.android.R;
import cz.evrizo.mobile.smartcity.android.support.AppLog;
import cz.evrizo.mobile.smartcity.android.support.BackgroundTask;
import cz.evrizo.mobile.smartcity.android.support.api.SslHelper;
import cz.evrizo.mobile.smartcity.android.support.api.StorageException;
import cz.evrizo.mobile.smartcity.android.support.ui.view.TitleImage;

/**
 * Loads one waste recycling center (data set 150) by detailActivity.id, starts its title image and
 * posts RecyclingCenterBinder when the center exists.
 */
class RecyclingLoader extends BackgroundTask {

    final WasteRecyclingCenterDetailActivity detailActivity;

    public RecyclingLoader(WasteRecyclingCenterDetailActivity activity, Activity view) {
        super(view);
        this.detailActivity = activity;
    }

    @Override
    public void run() {
        showProgress(R.id.progress_indicator);

        try {
            // Both branches read the center the same way; the only difference is that a stale
            // cache is refreshed through loadType first.
            if (detailActivity.appConfig.isFresh(150, detailActivity.currentCity)) {
                detailActivity.center = detailActivity.appConfig.getWasteRecyclingCenter(detailActivity.currentCity, detailActivity.id);
            } else {
                detailActivity.appConfig.loadType(150, detailActivity.currentCity, detailActivity);
                detailActivity.center = detailActivity.appConfig.getWasteRecyclingCenter(detailActivity.currentCity, detailActivity.id);
            }

            // finish does not stop this task. The null check below is what skips binding.
            if (detailActivity.center == null) {
                detailActivity.finish();
            }
        } catch (StorageException e) {
            // StorageException gets the not-connected message, and any other failure gets the
            // remote API message.
            AppLog.logErrorWithException(WasteRecyclingCenterDetailActivity.TAG, "Error obtaining recycling center detail", e);
            showMessage(R.string.app_error_not_connected);
        } catch (Exception e) {
            AppLog.logErrorWithException(WasteRecyclingCenterDetailActivity.TAG, "Error obtaining recycling center detail", e);
            showMessage(R.string.app_error_remote_api_call);
        }

        // After a caught failure center can still be null, so nothing is bound; finish is called
        // only when a lookup returned null, not on an exception.
        if (detailActivity.center != null) {
            detailActivity.image = (TitleImage) detailActivity.findViewById(R.id.title_image);
            // The image url is the files path with the center's image value appended; the city id,
            // section and image value are passed along with it.
            detailActivity.image.loadImage(detailActivity.appDataStore, detailActivity.currentCity.id, detailActivity.center.section, detailActivity.center.image, SslHelper.buildUrl("/v1/files/" + detailActivity.center.image));

            postToUi(new RecyclingCenterBinder(this));
        }

        // Reached after success and after a handled failure alike, so a caught error never leaves
        // the indicator showing.
        hideProgress(R.id.progress_indicator);
    }
}
