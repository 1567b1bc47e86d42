/*
 * Background task that turns push notifications for the host's current education item on or off,
 * passing the host's data store, city id and item id to AppUtils.
 */
package cz.evrizo.mobile.smartcity.android.init.activities.shops_services_freetime;

import android.app.Activity;

import cz.evrizo.mobile.smartcity.android.support.AppUtils;
import cz.evrizo.mobile.smartcity.android.support.BackgroundTask;

class EducationFavoriteTask extends BackgroundTask {
	final EducationDetailActivity host;
	boolean selected;

	public EducationFavoriteTask(EducationDetailActivity activity, Activity taskActivity, boolean selected) {
		super(taskActivity);

		this.host = activity;
		this.selected = selected;
	}

	/**
	 * The flag is set when the task is built, so each checkbox change needs a new task. True
	 * registers the push token for the item and false unregisters it.
	 */
	public void run() {
		if (selected)
			AppUtils.registerPushToken(activity, host.appDataStore, host.currentCity.id, host.educationData.id);
		else
			AppUtils.unregisterPushToken(activity, host.appDataStore, host.currentCity.id, host.educationData.id);
	}
}
