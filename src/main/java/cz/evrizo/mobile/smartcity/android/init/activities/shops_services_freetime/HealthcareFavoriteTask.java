/*
 * Background task that registers or unregisters push notifications for the host's current pharmacy
 * item, using the host's data store, city id and item id.
 */
package cz.evrizo.mobile.smartcity.android.init.activities.shops_services_freetime;

import android.app.Activity;

import cz.evrizo.mobile.smartcity.android.support.AppUtils;
import cz.evrizo.mobile.smartcity.android.support.BackgroundTask;

class HealthcareFavoriteTask extends BackgroundTask {
	final HealthcarePharmacyDetailActivity host;
	boolean selected;

	public HealthcareFavoriteTask(HealthcarePharmacyDetailActivity activity, Activity taskActivity, boolean selected) {
		super(taskActivity);

		this.host = activity;
		this.selected = selected;
	}

	/**
	 * The selected flag is fixed when the task is built. True registers the push token and false
	 * unregisters it.
	 */
	public void run() {
		if (selected)
			AppUtils.registerPushToken(activity, host.appDataStore, host.currentCity.id, host.healthcareData.id);
		else
			AppUtils.unregisterPushToken(activity, host.appDataStore, host.currentCity.id, host.healthcareData.id);
	}
}
