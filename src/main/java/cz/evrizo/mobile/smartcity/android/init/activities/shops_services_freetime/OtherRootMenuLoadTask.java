/*
 * Loads one item of data type 420, chosen by host.itemId, inside a background task and then posts
 * a ShopDetailBinder through postToUi to bind it. The progress indicator is shown first and hidden
 * at the end. StorageException and other errors are logged and shown as different messages, and a
 * missing item finishes the host activity.
 */
package cz.evrizo.mobile.smartcity.android.init.activities.shops_services_freetime;

import android.app.Activity;

import cz.evrizo.mobile.smartcity.android.R;
import cz.evrizo.mobile.smartcity.android.support.AppLog;
import cz.evrizo.mobile.smartcity.android.support.BackgroundTask;
import cz.evrizo.mobile.smartcity.android.support.api.SslHelper;
import cz.evrizo.mobile.smartcity.android.support.api.StorageException;

/**
 * Loads the item detail in the background.
 */
class OtherRootMenuLoadTask extends BackgroundTask {
	final OtherDetailActivity host;

	public OtherRootMenuLoadTask(OtherDetailActivity activity, Activity taskActivity) {
		super(taskActivity);
		host = activity;
	}

	public void run() {
		showProgress(R.id.progress_indicator);

		try {
			//Load the data first if it has not been loaded yet.
			if (host.appConfig.isFresh(420, host.currentCity)) {
				host.otherData = host.appConfig.getOther(host.currentCity, host.itemId);
			} else {
				host.appConfig.loadType(420, host.currentCity, host);
				host.otherData = host.appConfig.getOther(host.currentCity, host.itemId);
			}
		} catch (StorageException e) {
			AppLog.logErrorWithException(OtherDetailActivity.TAG, "Error obtaining root menu (0)", e);
			showMessage(R.string.app_error_not_connected);
		} catch (Exception e) {
			AppLog.logErrorWithException(OtherDetailActivity.TAG, "Error obtaining root menu (1)", e);
			showMessage(R.string.app_error_remote_api_call);
		}

		// finish() does not end this method, so the following null check is what keeps the image
		// load and binding from running.
		if (host.otherData == null) {
			AppLog.logError("NOT FOUND", "");

			host.finish();
		}

		if (host.otherData != null) {
			host.titleImage.loadImage(host.appDataStore, host.currentCity.id, host.otherData.section, host.otherData.image, SslHelper.buildUrl("/v1/files/" + host.otherData.image));

			// Logs the city id, section, image name and built file URL joined by " ; ", the same
			// values passed to loadImage above.
			AppLog.logDebug("loading image", new StringBuilder(String.valueOf(host.currentCity.id)).append(" ; ").append(host.otherData.section).append(" ; ").append(host.otherData.image).append(" ; ").append(SslHelper.buildUrl("/v1/files/" + host.otherData.image)).toString());

			postToUi(new ShopDetailBinder(this));
		}

		hideProgress(R.id.progress_indicator);
	}
}
