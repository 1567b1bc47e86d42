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
    final ActionsNewsDetailActivity detailActivity;

    public ActionsNewsFavoriteTask(
            ActionsNewsDetailActivity activity,
           Activity hostActivity,
           boolean fav) {
        super(hostActivity);
        detailActivity = activity;
        favorite = fav;
    }

    @Override
    public void run() {
        // True registers and false unregisters.
        if(favorite) {
            AppUtils.registerPushToken(activity, detailActivity.appDataStore, detailActivity.currentCity.id, detailActivity.city.id);
        } else {
            AppUtils.unregisterPushToken(activity, detailActivity.appDataStore, detailActivity.currentCity.id, detailActivity.city.id);
        }
    }
}
