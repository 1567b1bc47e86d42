/*
 * Loads one education record by detailActivity.itemId for the current city into
 * detailActivity.educationData, with progress shown around the work. It then starts the header
 * image load and posts EducationBinder through postToUi.
 */
package cz.evrizo.mobile.smartcity.android.init.activities.shops_services_freetime;

import android.app.Activity;

import cz.evrizo.mobile.smartcity.android.R;
import cz.evrizo.mobile.smartcity.android.support.AppLog;
import cz.evrizo.mobile.smartcity.android.support.BackgroundTask;
import cz.evrizo.mobile.smartcity.android.support.api.SslHelper;
import cz.evrizo.mobile.smartcity.android.support.api.StorageException;

class EducationLoadTask extends BackgroundTask {
    final EducationDetailActivity detailActivity;

    public EducationLoadTask(EducationDetailActivity activity, Activity hostActivity) {
        super(hostActivity);
        detailActivity = activity;
    }

    @Override
    public void run() {

        showProgress(R.id.progress_indicator);

        // Both paths finish with getEducation; only a non-fresh type 390 triggers loadType first.
        try {
            // Fetch the data set first when it is not cached yet
            if (detailActivity.appConfig.isFresh(390, detailActivity.currentCity)) {
                detailActivity.educationData = detailActivity.appConfig.getEducation(detailActivity.currentCity, detailActivity.itemId);
            } else {
                detailActivity.appConfig.loadType(390, detailActivity.currentCity, detailActivity);
                detailActivity.educationData = detailActivity.appConfig.getEducation(detailActivity.currentCity, detailActivity.itemId);
            }
        } catch (StorageException e) {
            // Errors are logged and turned into a message, not rethrown. educationData then keeps
            // its earlier value, and the null check below decides what follows.
            AppLog.logErrorWithException(EducationDetailActivity.TAG, "Error obtaining root menu (0)", e);
            showMessage(R.string.app_error_not_connected);
        } catch (Exception e) {
            AppLog.logErrorWithException(EducationDetailActivity.TAG, "Error obtaining root menu (1)", e);
            showMessage(R.string.app_error_remote_api_call);
        }

        // With no record, the activity is finished and no binder is posted. The progress indicator
        // is still hidden below.
        if (detailActivity.educationData == null) {
            AppLog.logError("NOT FOUND", "");
            detailActivity.finish();
        }

        if (detailActivity.educationData != null) {


            // The image URL joins /v1/files/ with the record's image name, and the section and
            // city id are passed alongside it.
            detailActivity.titleImage.loadImage(detailActivity.appDataStore, detailActivity.currentCity.id, detailActivity.educationData.section, detailActivity.educationData.image, SslHelper.buildUrl("/v1/files/" + detailActivity.educationData.image));
            postToUi(new EducationBinder(this));
        }

        hideProgress(R.id.progress_indicator);
    }
}
