/*
 * Loads one festival record for FestsCelebrationsDetailActivity. The cached set is used if fresh
 * and reloaded otherwise, then the item is looked up by id. If found, the title image load starts
 * and a FestsDetailBinder goes to postToUi to fill the views. All exceptions are caught in run, so
 * the progress indicator shown at the start is always hidden at the end.
 */
package cz.evrizo.mobile.smartcity.android.init.activities.culture;

import android.app.Activity;

import cz.evrizo.mobile.smartcity.android.R;
import cz.evrizo.mobile.smartcity.android.support.AppLog;
import cz.evrizo.mobile.smartcity.android.support.BackgroundTask;
import cz.evrizo.mobile.smartcity.android.support.api.SslHelper;
import cz.evrizo.mobile.smartcity.android.support.api.StorageException;
import cz.evrizo.mobile.smartcity.android.support.ui.view.TitleImage;

class FestsDetailLoader extends BackgroundTask {

    final FestsCelebrationsDetailActivity activity;

    public FestsDetailLoader(FestsCelebrationsDetailActivity activity, Activity uiListener) {
        super(uiListener);
        this.activity = activity;
    }

    @Override
    public void run() {
        showProgress(R.id.progress_indicator);

        try {
            // The same value 350 goes to isFresh and to loadType, so keep the two in step so
            // the check and the fetch refer to the same data.
            if (activity.appConfig.isFresh(350, activity.currentCity)) {
                // the data is already cached locally
                activity.festDetail = activity.appConfig.getFestsCelebration(activity.currentCity, activity.itemId);
            }
            else {
                activity.appConfig.loadType(350, activity.currentCity, activity);
                activity.festDetail = activity.appConfig.getFestsCelebration(activity.currentCity, activity.itemId);
            }

            // An unknown id finishes the activity, but execution continues to the check below,
            // which then skips the image and the binder.
            if (activity.festDetail == null) {
                activity.finish();
            }
        } catch (StorageException e) {
            AppLog.logErrorWithException(FestsCelebrationsDetailActivity.TAG, "Error obtaining monument detail", e);
            showMessage(R.string.app_error_not_connected);
        } catch (Exception e) {
            AppLog.logErrorWithException(FestsCelebrationsDetailActivity.TAG, "Error obtaining monument detail", e);
            showMessage(R.string.app_error_remote_api_call);
        }

        if (activity.festDetail != null) {

            // Looked up here, before postToUi, because FestsDetailBinder immediately writes to
            // titleImage and would fail on null.
            activity.titleImage = (TitleImage)activity.findViewById(R.id.title_image);

            // The image name is passed both as a key and inside the URL; for example, image
            // "b.png" gives buildUrl("/v1/files/b.png").
            activity.titleImage.loadImage(activity.appDataStore, activity.currentCity.id, activity.festDetail.section,
                    activity.festDetail.image, SslHelper.buildUrl("/v1/files/" + activity.festDetail.image));

            postToUi(new FestsDetailBinder(this));
        }

        hideProgress(R.id.progress_indicator);
    }
}
