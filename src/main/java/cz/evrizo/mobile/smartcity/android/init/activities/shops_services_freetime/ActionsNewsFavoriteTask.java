package cz.evrizo.mobile.smartcity.android.init.activities.shops_services_freetime;

import android.app.Activity;

import cz.evrizo.mobile.smartcity.android.support.AppUtils;
import cz.evrizo.mobile.smartcity.android.support.BackgroundTask;

/**
 * Registers or unregisters the push token using currentCity.id and city.id from the detail
 * activity. The direction is fixed at construction by the fav flag.
 */
class ActionsNewsFavoriteTask extends BackgroundTask {
    boolean favorite = false;
    final ActionsNewsDetailActivity activity39;

    public ActionsNewsFavoriteTask(
            ActionsNewsDetailActivity activity,
           Activity hostActivity,
           boolean fav) {
        super(hostActivity);
        activity39 = activity;
        favorite = fav;
    }

    @Override
    public void run() {
        // True registers and false unregisters.
        if(favorite) {
            AppUtils.registerPushToken(activity, activity39.appDataStore, activity39.currentCity.id, activity39.city.id);
        } else {
            AppUtils.unregisterPushToken(activity, activity39.appDataStore, activity39.currentCity.id, activity39.city.id);
        }
    }
}
