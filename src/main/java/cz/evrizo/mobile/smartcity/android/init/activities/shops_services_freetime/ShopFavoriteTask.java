/*
 * Background task that registers or unregisters the push token for one shop, keyed by
 * currentCity.id and shopDetail.id of the detail activity.
 */
package cz.evrizo.mobile.smartcity.android.init.activities.shops_services_freetime;

import android.app.Activity;

import cz.evrizo.mobile.smartcity.android.support.AppUtils;
import cz.evrizo.mobile.smartcity.android.support.BackgroundTask;

class ShopFavoriteTask extends BackgroundTask {
    /**
     * Set from the checkbox state at construction; run reads it once to pick the call.
     */
    boolean favorite = false;
    final ShopDetailActivity detailActivity;

    public ShopFavoriteTask(
            ShopDetailActivity activity,
           Activity hostActivity,
           boolean fav) {
        // hostActivity becomes the activity field passed to AppUtils. ShopFavoriteClickListener
        // passes the same activity for both parameters.
        super(hostActivity);
        detailActivity = activity;
        favorite = fav;
    }

    @Override
    public void run() {
        // True registers and false unregisters. The city id and the shop id name the
        // subscription.
        if(favorite) {
            AppUtils.registerPushToken(activity, detailActivity.appDataStore, detailActivity.currentCity.id, detailActivity.shopDetail.id);
        } else {
            AppUtils.unregisterPushToken(activity, detailActivity.appDataStore, detailActivity.currentCity.id, detailActivity.shopDetail.id);
        }

    }
}
