/*
 * Unlike SmsPostLoadTask, it calls loadSmsPre on every run without asking appConfig whether the
 * data is fresh. It then posts SmsPreViewSetup whatever the outcome.
 */
package cz.evrizo.mobile.smartcity.android.init.activities.trafic;

import android.app.Activity;

import cz.evrizo.mobile.smartcity.android.R;
import cz.evrizo.mobile.smartcity.android.support.AppLog;
import cz.evrizo.mobile.smartcity.android.support.BackgroundTask;
import cz.evrizo.mobile.smartcity.android.support.api.StorageException;

/**
 * Task downloads and loads the SMS pre-payment options for the selected record.
 */
class SmsPreLoadTask extends BackgroundTask {

	final SmsPreActivity activity;

	public SmsPreLoadTask(SmsPreActivity activity, Activity parentActivity) {
		super(parentActivity);
		this.activity = activity;
	}

	@Override
	public void run() {
		showProgress(R.id.progress_indicator);

		try {
            // loadSmsPre stores the data and getSmsPre reads it back. If either call throws,
            // options keeps its previous value, and the view setup is still posted after the
            // matching error message.
            activity.appConfig.loadSmsPre(activity.currentCity, activity, activity.recordId);
            activity.options = activity.appConfig.getSmsPre(activity.currentCity, activity.recordId);

        } catch (StorageException e) {
            AppLog.logErrorWithException(SmsPreActivity.TAG, "Error obtaining SmsPre", e);
            showMessage(R.string.app_error_not_connected);

        } catch (Exception e) {
            AppLog.logErrorWithException(SmsPreActivity.TAG, "Error obtaining SmsPre", e);
            showMessage(R.string.app_error_remote_api_call);
        }

        postToUi(new SmsPreViewSetup(this));

        hideProgress(R.id.progress_indicator);
    }

}
