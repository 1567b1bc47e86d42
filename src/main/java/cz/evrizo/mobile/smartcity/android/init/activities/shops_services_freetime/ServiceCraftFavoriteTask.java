/*
 * Background task that registers the push token for the current city and craftData id when add is
 * true, and unregisters it otherwise.
 */
package cz.evrizo.mobile.smartcity.android.init.activities.shops_services_freetime;

import android.app.Activity;

import cz.evrizo.mobile.smartcity.android.support.AppUtils;
import cz.evrizo.mobile.smartcity.android.support.BackgroundTask;

class ServiceCraftFavoriteTask extends BackgroundTask {
    final ServiceCraftDetailActivity activity;
    boolean add;

    public ServiceCraftFavoriteTask(ServiceCraftDetailActivity activity, Activity parentActivity, boolean add) {
        super(parentActivity);
        this.activity = activity;
        this.add = add;
    }

    @Override
    public void run() {
        // super.activity reaches the BackgroundTask field hidden by this class's own activity
        // field, and it is passed first to both calls.
        if(this.add)
            AppUtils.registerPushToken(super.activity, activity.appDataStore, activity.currentCity.id,
                    activity.craftData.id);
        else
            AppUtils.unregisterPushToken(super.activity, activity.appDataStore, activity.currentCity.id,
                    activity.craftData.id);
    }
}
