/*
 * Resolves the root menu's cityId to a CityItem in the background, loading the city list once and
 * retrying if the first lookup finds nothing. Whatever the outcome, it then posts
 * ShowRootMenuRunnable to the UI thread and hides the progress indicator.
 */
package cz.evrizo.mobile.smartcity.android.init.activities;

import android.app.Activity;

import cz.evrizo.mobile.smartcity.android.R;
import cz.evrizo.mobile.smartcity.android.support.AppLog;
import cz.evrizo.mobile.smartcity.android.support.BackgroundTask;
import cz.evrizo.mobile.smartcity.android.support.api.StorageException;

/**
 * Background task loading the city of the root menu.
 */
class LoadRootMenuTask extends BackgroundTask {

	final CityRootMenuActivity activity;

	public LoadRootMenuTask(final CityRootMenuActivity activity, final Activity parentActivity) {
		super(parentActivity);
		this.activity = activity;
	}
	
	@Override
	public void run() {		
		showProgress(R.id.progress_indicator);
		try {
			activity.currentCity = activity.appConfig.findCity(activity.cityId, activity);
			if (activity.currentCity == null) {
				activity.appConfig.loadCities(activity);
				activity.currentCity = activity.appConfig.findCity(activity.cityId, activity);
			}
		} catch (final StorageException ex) {
			AppLog.logErrorWithException(CityRootMenuActivity.TAG, "Error obtaining root menu (0)", ex);
			showMessage(R.string.app_error_not_connected);
		} catch (final Exception ex) {
			AppLog.logErrorWithException(CityRootMenuActivity.TAG, "Error obtaining root menu (1)", ex);
			showMessage(R.string.app_error_remote_api_call);
		}
		postToUi(new ShowRootMenuRunnable(this));
		hideProgress(R.id.progress_indicator);
	}
}
