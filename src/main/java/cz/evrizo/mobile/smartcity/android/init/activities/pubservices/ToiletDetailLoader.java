/*
 * Loads the selected public toilet's detail (data type 120) in the background. It refreshes the
 * city's data only when stale, then looks the toilet up by id. On success it starts the async
 * image load and posts ToiletDetailUpdater to fill the screen on the UI thread. Errors are logged
 * and shown as a message, and the progress indicator is hidden at the end.
 */
package cz.evrizo.mobile.smartcity.android.init.activities.pubservices;

import android.app.Activity;

import cz.evrizo.mobile.smartcity.android.R;
import cz.evrizo.mobile.smartcity.android.support.AppLog;
import cz.evrizo.mobile.smartcity.android.support.BackgroundTask;
import cz.evrizo.mobile.smartcity.android.support.api.SslHelper;
import cz.evrizo.mobile.smartcity.android.support.api.StorageException;
import cz.evrizo.mobile.smartcity.android.support.ui.view.AsyncImageView;

class ToiletDetailLoader extends BackgroundTask {

    public ToiletDetailLoader(ToiletDetailActivity detailActivity, Activity activity) {
        super(activity);
        this.detailActivity = detailActivity;
    }


    final ToiletDetailActivity detailActivity;

    @Override
    public void run() {

        showProgress(R.id.progress_indicator);

        // load and show data
        try {
            // Fresh data needs no load; otherwise loadType refreshes type 120 for the city before
            // the lookup below.
            if (detailActivity.appConfig.isFresh(120, detailActivity.currentCity)) {
            } else {
                detailActivity.appConfig.loadType(120, detailActivity.currentCity, detailActivity);
            }
            detailActivity.toilet = detailActivity.appConfig.getToilet(detailActivity.currentCity, detailActivity.toiletId);
            // finish() only asks the activity to close and does not stop this method. With a null
            // toilet, the steps below still run but skip the image and the updater.
            if (detailActivity.toilet == null) detailActivity.finish();

        } catch (StorageException e) {
            AppLog.logErrorWithException(ToiletDetailActivity.TAG, "Error obtaining monument detail", e);
            showMessage(R.string.app_error_not_connected);
        } catch (Exception e) {
            AppLog.logErrorWithException(ToiletDetailActivity.TAG, "Error obtaining monument detail", e);
            showMessage(R.string.app_error_remote_api_call);
        }

        if (detailActivity.toilet != null) {
            AsyncImageView imageView = (AsyncImageView) detailActivity.findViewById(R.id.apd_iv_image);
            // The image is identified by city id, section and image name; its URL is built from
            // the "/v1/files/" path plus the image name.
            imageView.load(detailActivity.appDataStore, detailActivity.currentCity.id, detailActivity.toilet.section, detailActivity.toilet.image, SslHelper.buildUrl("/v1/files/" + detailActivity.toilet.image));
            // The updater reads detailActivity.toilet, so it is posted only once the toilet is
            // known to be non-null.
            postToUi(new ToiletDetailUpdater(this));
        }

        hideProgress(R.id.progress_indicator);
    }
}
