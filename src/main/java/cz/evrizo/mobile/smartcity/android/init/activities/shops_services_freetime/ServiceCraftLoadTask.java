/*
 * Loads one service or craft item by itemId into activity.craftData, first refreshing the city's
 * data of that type when the cache is not fresh. Errors are logged and shown as a message instead
 * of thrown. A null result finishes the activity; otherwise the title image load starts and
 * ServiceCraftBinder is posted to fill the views.
 */
package cz.evrizo.mobile.smartcity.android.init.activities.shops_services_freetime;

import android.app.Activity;

import cz.evrizo.mobile.smartcity.android.R;
import cz.evrizo.mobile.smartcity.android.support.AppLog;
import cz.evrizo.mobile.smartcity.android.support.BackgroundTask;
import cz.evrizo.mobile.smartcity.android.support.api.SslHelper;
import cz.evrizo.mobile.smartcity.android.support.api.StorageException;

class ServiceCraftLoadTask extends BackgroundTask {

    final ServiceCraftDetailActivity activity;

    public ServiceCraftLoadTask(ServiceCraftDetailActivity activity, Activity parentActivity) {
        super(parentActivity);
        this.activity = activity;
    }

    @Override
    public void run() {
        showProgress(R.id.progress_indicator);

        try {
            // The same type number goes to the cache check and to loadType, so change both
            // together.
            if (activity.appConfig.isFresh(430, activity.currentCity))
                activity.craftData = activity.appConfig.getServicesAndCraft(activity.currentCity, activity.itemId);
            else {
                // loadType refreshes the stored data before the same getServicesAndCraft lookup
                // that the fresh branch uses.
                activity.appConfig.loadType(430, activity.currentCity, activity);
                activity.craftData = activity.appConfig.getServicesAndCraft(activity.currentCity, activity.itemId);
            }

        } catch (StorageException e) {
            AppLog.logErrorWithException(ServiceCraftDetailActivity.TAG, "Error obtaining root menu (0)", e);
            // A StorageException maps to the not-connected message; any other exception gets the
            // remote-API message.
            this.showMessage(R.string.app_error_not_connected);

        } catch (Exception e) {
            AppLog.logErrorWithException(ServiceCraftDetailActivity.TAG, "Error obtaining root menu (1)", e);
            this.showMessage(R.string.app_error_remote_api_call);
        }

        // This check is also reached after a caught exception. finish does not stop this method,
        // so the progress indicator is still hidden below.
        if(activity.craftData == null) {
            AppLog.logError("NOT FOUND", "");
            activity.finish();
        }

        if (activity.craftData != null)
        {
            // The image URL is built from "/v1/files/" plus the image name: image "a.jpg" gives
            // buildUrl("/v1/files/a.jpg").
            activity.titleImage.loadImage(activity.appDataStore, activity.currentCity.id, activity.craftData.section, activity.craftData.image, SslHelper.buildUrl("/v1/files/" + activity.craftData.image));

            postToUi(new ServiceCraftBinder(ServiceCraftLoadTask.this));
        }

        hideProgress(R.id.progress_indicator);
    }
}
