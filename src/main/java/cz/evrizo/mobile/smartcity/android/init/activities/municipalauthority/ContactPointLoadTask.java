/*
 * Fetches the contact point named by activity.contactPointId as a BackgroundTask and hands it to
 * ContactPointBinder. Type 50 data for the current city is reloaded with loadType when isFresh
 * says it is stale, before the lookup. A missing item closes the activity; StorageException is
 * logged and shown as not connected, any other exception as a remote API error.
 */
package cz.evrizo.mobile.smartcity.android.init.activities.municipalauthority;

import android.app.Activity;

import cz.evrizo.mobile.smartcity.android.R;
import cz.evrizo.mobile.smartcity.android.support.AppLog;
import cz.evrizo.mobile.smartcity.android.support.BackgroundTask;
import cz.evrizo.mobile.smartcity.android.support.api.StorageException;

class ContactPointLoadTask extends BackgroundTask {

    final MunicipalAuthorityContactPointDetailActivity activity;

    /**
     * Instantiates a new detail loader.
     *
     * @param activity
     *            the activity
     */
    public ContactPointLoadTask(MunicipalAuthorityContactPointDetailActivity activity, Activity hostActivity) {
        super(hostActivity);
        this.activity = activity;
    }

    @Override
    public void run() {
        showProgress(R.id.progress_indicator);

        try {
            // Both branches end in the same lookup; only stale data is refreshed first.
            if (activity.appConfig.isFresh(50, activity.currentCity))
                activity.contactPoint = activity.appConfig.getContactPoint(activity.currentCity, activity.contactPointId);
            else {
                activity.appConfig.loadType(50, activity.currentCity, activity);
                activity.contactPoint = activity.appConfig.getContactPoint(activity.currentCity, activity.contactPointId);
            }
            // finish() only asks the activity to close; run keeps going, and the null check below
            // skips binding.
            if (activity.contactPoint == null)
                activity.finish();
        } catch (StorageException e) {
            AppLog.logErrorWithException(MunicipalAuthorityContactPointDetailActivity.logTag,
                    "Error obtaining monument detail", e);
            showMessage(R.string.app_error_not_connected);
        } catch (Exception e) {
            AppLog.logErrorWithException(MunicipalAuthorityContactPointDetailActivity.logTag,
                    "Error obtaining monument detail", e);
            showMessage(R.string.app_error_remote_api_call);
        }
        // Binding is posted only for a found item, while the progress indicator is hidden in every
        // case.
        if (activity.contactPoint != null)
            postToUi(new ContactPointBinder(this));
        hideProgress(R.id.progress_indicator);
    }

}
