/*
 * Background task that subscribes or unsubscribes the push token for one post office, using the
 * city and item ids taken from the detail activity.
 */
package cz.evrizo.mobile.smartcity.android.init.activities.shops_services_freetime;

import android.app.Activity;

import cz.evrizo.mobile.smartcity.android.support.AppUtils;
import cz.evrizo.mobile.smartcity.android.support.BackgroundTask;

class BankPostofficeFavoriteTask extends BackgroundTask {
    /**
     * Fixed by the constructor from the checkbox state; run reads it once to choose which call to
     * make.
     */
    boolean favorite = false;
    final BankPostofficeDetailActivity detailActivity;

    public BankPostofficeFavoriteTask(
            BankPostofficeDetailActivity activity,
           Activity hostActivity,
           boolean fav) {
        // hostActivity becomes the task's activity field, which run passes to AppUtils as the
        // first argument.
        super(hostActivity);
        detailActivity = activity;
        favorite = fav;
    }

    @Override
    public void run() {
        // True registers and false unregisters. The city id and the postofficeData id name the
        // subscription.
        if(favorite) {
            AppUtils.registerPushToken(activity, detailActivity.appDataStore, detailActivity.currentCity.id, detailActivity.postofficeData.id);
        } else {
            AppUtils.unregisterPushToken(activity, detailActivity.appDataStore, detailActivity.currentCity.id, detailActivity.postofficeData.id);
        }
    }
}
