package cz.evrizo.mobile.smartcity.android.init.activities.shops_services_freetime;

import android.app.Activity;

import cz.evrizo.mobile.smartcity.android.R;
import cz.evrizo.mobile.smartcity.android.support.AppLog;
import cz.evrizo.mobile.smartcity.android.support.BackgroundTask;
import cz.evrizo.mobile.smartcity.android.support.api.SslHelper;
import cz.evrizo.mobile.smartcity.android.support.api.StorageException;

/**
 * Loads one education item by itemId, fetching the data set first when it is not cached. When data
 * is found, it posts the binder.
 */
class EducationLoadTask extends BackgroundTask {
    final EducationDetailActivity activity42;

    public EducationLoadTask(EducationDetailActivity activity, Activity hostActivity) {
        super(hostActivity);
        activity42 = activity;
    }

    @Override
    public void run() {

        // Progress is shown before loading and hidden at the end on every path, including not
        // found.
        showProgress(R.id.progress_indicator);

        try {
            // Fetch the data set first when it is not cached yet
            if (activity42.appConfig.isFresh(390, activity42.currentCity)) {
                activity42.educationData = activity42.appConfig.getEducation(activity42.currentCity, activity42.itemId);
            } else {
                activity42.appConfig.loadType(390, activity42.currentCity, activity42);
                activity42.educationData = activity42.appConfig.getEducation(activity42.currentCity, activity42.itemId);
            }
        } catch (StorageException e) {
            AppLog.logErrorWithException(EducationDetailActivity.TAG, "Error obtaining root menu (0)", e);
            showMessage(R.string.app_error_not_connected);
        } catch (Exception e) {
            AppLog.logErrorWithException(EducationDetailActivity.TAG, "Error obtaining root menu (1)", e);
            showMessage(R.string.app_error_remote_api_call);
        }

        // With no data the activity finishes and the binder is never posted.
        if (activity42.educationData == null) {
            AppLog.logError("NOT FOUND", "");
            activity42.finish();
        }

        if (activity42.educationData != null) {


            // The image path is appended to "/v1/files/", so "a.png" becomes "/v1/files/a.png".
            activity42.titleImage.loadImage(activity42.appDataStore, activity42.currentCity.id, activity42.educationData.section, activity42.educationData.image, SslHelper.buildUrl("/v1/files/" + activity42.educationData.image));
            postToUi(new EducationBinder(this));
        }

        hideProgress(R.id.progress_indicator);
    }
}
