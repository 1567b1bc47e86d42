/*
 * Finds the public service named by activity.itemId for the current city as a BackgroundTask and
 * posts PubServiceBinder to show it. Unlike the other loaders it has no freshness check and
 * decides on reloading only from the lookup result. StorageException is logged and shown as not
 * connected, any other exception as a remote API error, and a service still missing after all that
 * closes the activity.
 */
package cz.evrizo.mobile.smartcity.android.init.activities.municipalauthority;

import android.app.Activity;

import cz.evrizo.mobile.smartcity.android.R;
import cz.evrizo.mobile.smartcity.android.support.AppLog;
import cz.evrizo.mobile.smartcity.android.support.BackgroundTask;
import cz.evrizo.mobile.smartcity.android.support.api.StorageException;

class PubServiceLoadTask extends BackgroundTask {

    final MunicipalAuthorityPubServiceDetailActivity activity;

    /**
     * Instantiates a new detail loader.
     *
     * @param activity
     *            the activity
     * @param hostActivity
     *            the hostActivity
     */
    public PubServiceLoadTask(MunicipalAuthorityPubServiceDetailActivity activity, Activity hostActivity) {
        super(hostActivity);
        this.activity = activity;
    }

    @Override
    public void run() {
        showProgress(R.id.progress_indicator);
        try {
            // Stored data is tried first. Only a miss triggers loadPubServices, followed by a
            // second lookup.
            activity.pubService = activity.appConfig.getPubService(activity.currentCity, activity.itemId);
            if (activity.pubService == null) {
                // If loadPubServices throws, the second lookup is skipped and pubService stays
                // null for the checks below.
                activity.appConfig.loadPubServices(activity.parentItemId, activity.currentCity, activity);
                activity.pubService = activity.appConfig.getPubService(activity.currentCity, activity.itemId);
            }
        } catch (StorageException e) {
            AppLog.logErrorWithException(MunicipalAuthorityPubServiceDetailActivity.logTag,
                    "Error obtaining monument detail", e);
            showMessage(R.string.app_error_not_connected);
        } catch (Exception e) {
            AppLog.logErrorWithException(MunicipalAuthorityPubServiceDetailActivity.logTag,
                    "Error obtaining monument detail", e);
            showMessage(R.string.app_error_remote_api_call);
        }
        // Reached after an exception too, so a failed load shows its message and then closes the
        // screen; finish() does not stop run, hence the separate check below.
        if (activity.pubService == null) {
            AppLog.logError("", "CANNTON FIND ITEM");
            activity.finish();
        }
        // Binding happens only for a found service, and the progress indicator is hidden on every
        // path.
        if (activity.pubService != null)
            postToUi(new PubServiceBinder(this));
        hideProgress(R.id.progress_indicator);
    }

}
