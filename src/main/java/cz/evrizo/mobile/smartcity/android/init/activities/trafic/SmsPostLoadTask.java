package cz.evrizo.mobile.smartcity.android.init.activities.trafic;

import android.app.Activity;

import cz.evrizo.mobile.smartcity.android.R;
import cz.evrizo.mobile.smartcity.android.support.AppLog;
import cz.evrizo.mobile.smartcity.android.support.BackgroundTask;
import cz.evrizo.mobile.smartcity.android.support.api.StorageException;

/**
 * Task loads the SMS post-payment data for the selected record.
 */
class SmsPostLoadTask extends BackgroundTask {

	final SmsPostActivity activity;

	public SmsPostLoadTask(SmsPostActivity activity, Activity parentActivity) {
		super(parentActivity);
		this.activity = activity;
	}

	@Override
	public void run() {
		showProgress(R.id.progress_indicator);

		try {

            // On a cache miss for 451, only this record's SMS post data is downloaded; it is then
            // read the same way as on a cache hit. Type 451 holds one entry per record, so a fresh
            // type without this record is a miss too.
            if (activity.appConfig.isFresh(451, activity.currentCity) && activity.appConfig.getSmsPost(activity.currentCity, activity.recordId) != null) {
                activity.smsPost = activity.appConfig.getSmsPost(activity.currentCity, activity.recordId);
            }
            else {
                activity.appConfig.loadSmsPost(activity.currentCity, activity, activity.recordId);
                activity.smsPost = activity.appConfig.getSmsPost(activity.currentCity, activity.recordId);
            }

        } catch (StorageException e) {
            AppLog.logErrorWithException(SmsPostActivity.TAG, "Error obtaining SmsPost", e);
            showMessage(R.string.app_error_not_connected);

        } catch (Exception e) {
            AppLog.logErrorWithException(SmsPostActivity.TAG, "Error obtaining SmsPost", e);
            showMessage(R.string.app_error_remote_api_call);
        }

        // Posted even after a failure. activity.smsPost then keeps its earlier value, and the send
        // button reads it at click time.
        postToUi(new SmsPostViewSetup(this));

        hideProgress(R.id.progress_indicator);
    }

}
