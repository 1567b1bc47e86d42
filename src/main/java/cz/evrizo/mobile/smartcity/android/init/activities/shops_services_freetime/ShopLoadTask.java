/*
 * Loads the shop identified by shopId into activity.shopDetail, first reloading that data type for
 * the city when isFresh returns false. A failure becomes a logged error plus a user message. A
 * null result finishes the activity, while a found shop starts its title image load and posts
 * ShopDetailBinder2. The progress indicator brackets the whole run.
 */
package cz.evrizo.mobile.smartcity.android.init.activities.shops_services_freetime;

import android.app.Activity;

import cz.evrizo.mobile.smartcity.android.R;
import cz.evrizo.mobile.smartcity.android.support.AppLog;
import cz.evrizo.mobile.smartcity.android.support.BackgroundTask;
import cz.evrizo.mobile.smartcity.android.support.api.SslHelper;
import cz.evrizo.mobile.smartcity.android.support.api.StorageException;

class ShopLoadTask extends BackgroundTask {

    final ShopDetailActivity activity;

    public ShopLoadTask(ShopDetailActivity activity, Activity parentActivity) {
        super(parentActivity);
        this.activity = activity;
    }

    @Override
    public void run() {
        showProgress(R.id.progress_indicator);

        try {
            // Use the same type number for the cache check and loadType.
            if (activity.appConfig.isFresh(440, activity.currentCity))
                activity.shopDetail = activity.appConfig.getShop(activity.currentCity, activity.shopId);
            else {
                activity.appConfig.loadType(440, activity.currentCity, activity);
                activity.shopDetail = activity.appConfig.getShop(activity.currentCity, activity.shopId);
            }

        } catch (StorageException e) {
            // A StorageException shows the not-connected message; other exceptions show the
            // remote-API message.
            AppLog.logErrorWithException(ShopDetailActivity.TAG, "Error obtaining root menu (0)", e);
            this.showMessage(R.string.app_error_not_connected);

        } catch (Exception e) {
            AppLog.logErrorWithException(ShopDetailActivity.TAG, "Error obtaining root menu (1)", e);
            this.showMessage(R.string.app_error_remote_api_call);
        }

        // finish does not return from run, so hideProgress below still executes when the shop is
        // missing.
        if(activity.shopDetail == null) {
            AppLog.logError("NOT FOUND", "");
            activity.finish();
        }

        if (activity.shopDetail != null)
        {
            // The URL passed is buildUrl("/v1/files/" + image), so image "a.jpg" gives
            // "/v1/files/a.jpg" before buildUrl.
            activity.titleImage.loadImage(activity.appDataStore, activity.currentCity.id, activity.shopDetail.section, activity.shopDetail.image, SslHelper.buildUrl("/v1/files/" + activity.shopDetail.image));

            postToUi(new ShopDetailBinder2(ShopLoadTask.this));
        }

        hideProgress(R.id.progress_indicator);
    }
}
