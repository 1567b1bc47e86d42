/*
 * Loads one pharmacy item, chosen by host.itemId, inside a background task and then posts
 * HealthcareDetailBindTask through postToUi to bind it. The progress indicator is shown first and
 * hidden at the end. Load errors are logged and reported as messages, and a missing item finishes
 * the host activity.
 */
package cz.evrizo.mobile.smartcity.android.init.activities.shops_services_freetime;

import android.app.Activity;

import cz.evrizo.mobile.smartcity.android.R;
import cz.evrizo.mobile.smartcity.android.support.AppLog;
import cz.evrizo.mobile.smartcity.android.support.BackgroundTask;
import cz.evrizo.mobile.smartcity.android.support.api.SslHelper;
import cz.evrizo.mobile.smartcity.android.support.api.StorageException;

/**
 * Loads the pharmacy detail in the background.
 */
class HealthcareRootMenuLoadTask extends BackgroundTask {
	final HealthcarePharmacyDetailActivity host;

	public HealthcareRootMenuLoadTask(HealthcarePharmacyDetailActivity activity, Activity taskActivity) {
		super(taskActivity);
		host = activity;
	}

	public void run() {
		showProgress(R.id.progress_indicator);

		try {
			//Load the data first if it has not been loaded yet.
			if (host.appConfig.isFresh(400, host.currentCity)) {
				host.healthcareData = host.appConfig.getHealthCarePharmacy(host.currentCity, host.itemId);
			} else {
				host.appConfig.loadType(400, host.currentCity, host);
				host.healthcareData = host.appConfig.getHealthCarePharmacy(host.currentCity, host.itemId);
			}
		} catch (StorageException e) {
			AppLog.logErrorWithException(HealthcarePharmacyDetailActivity.TAG, "Error obtaining root menu (0)", e);
			showMessage(R.string.app_error_not_connected);
		} catch (Exception e) {
			AppLog.logErrorWithException(HealthcarePharmacyDetailActivity.TAG, "Error obtaining root menu (1)", e);
			showMessage(R.string.app_error_remote_api_call);
		}

		// finish() does not return from this method, so the next null check is what stops the
		// image load and binding. After a caught exception the field keeps whatever value it held
		// before.
		if (host.healthcareData == null) {
			AppLog.logError("NOT FOUND", "");

			host.finish();
		}

		if (host.healthcareData != null) {
			host.titleImage.loadImage(host.appDataStore, host.currentCity.id, host.healthcareData.section, host.healthcareData.image, SslHelper.buildUrl("/v1/files/" + host.healthcareData.image));
			postToUi(new HealthcareDetailBindTask(this));
		}

		hideProgress(R.id.progress_indicator);
	}
}
