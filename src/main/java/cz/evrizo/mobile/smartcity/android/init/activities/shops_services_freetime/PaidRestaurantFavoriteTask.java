/*
 * Background task that registers or unregisters the push token for the current city and restaurant
 * id. It chooses by the add flag captured when the checkbox was tapped.
 */
package cz.evrizo.mobile.smartcity.android.init.activities.shops_services_freetime;

import android.app.Activity;

import cz.evrizo.mobile.smartcity.android.support.AppUtils;
import cz.evrizo.mobile.smartcity.android.support.BackgroundTask;

class PaidRestaurantFavoriteTask extends BackgroundTask {
    final PaidRestaurantDetailActivity activity;
    boolean add;

    public PaidRestaurantFavoriteTask(PaidRestaurantDetailActivity activity, Activity parentActivity, boolean add) {
        super(parentActivity);
        this.activity = activity;
        this.add = add;
    }

    @Override
    public void run() {
        // super.activity names the BackgroundTask field, which this class's own activity field
        // hides. Both calls take it first, then appDataStore and the two ids.
        if(this.add)
            AppUtils.registerPushToken(super.activity, activity.appDataStore, activity.currentCity.id,
                    activity.restaurantData.id);
        else
            AppUtils.unregisterPushToken(super.activity, activity.appDataStore, activity.currentCity.id,
                    activity.restaurantData.id);
    }
}
