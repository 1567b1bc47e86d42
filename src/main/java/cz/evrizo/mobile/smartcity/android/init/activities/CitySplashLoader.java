/*
 * Background step of the city splash screen. It posts the city name to the UI first, then fetches
 * the city's advertisements in the city language and keeps the first entry of the "itm" array as
 * the activity's menuInfo, then posts SplashImageLoader. A failed fetch or parse is logged as a
 * warning, and the splash carries on without an ad.
 */
package cz.evrizo.mobile.smartcity.android.init.activities;

import android.app.Activity;

import cz.evrizo.mobile.smartcity.android.SmartCity;
import cz.evrizo.mobile.smartcity.android.init.data.model.ItemIcon;
import cz.evrizo.mobile.smartcity.android.support.AppLog;
import cz.evrizo.mobile.smartcity.android.support.BackgroundTask;

import org.json.JSONObject;

/**
 * Tries to obtain the advertisement shown on the splash screen (menuInfo), then loads the splash images.
 * Navigation to the city root menu is scheduled once both images are done.
 */
class CitySplashLoader extends BackgroundTask {

    final CitySplashScreenActivity splashActivity;

    public CitySplashLoader(CitySplashScreenActivity splashActivity, Activity owner) {
        super(owner);
        this.splashActivity = splashActivity;
    }

    /**
     * Both image callbacks call this after setting their own flag. Only a call that finds
     * dataLoaded and finished both true posts the navigation runnable, delayed by delayMillis.
     */
    final void scheduleNavigation() {
        if (splashActivity.dataLoaded && splashActivity.finished) {
            splashActivity.handler.postDelayed(splashActivity.timeoutRunnable, splashActivity.delayMillis);
        }
    }

    @Override
    public void run() {
        postToUi(new SplashCityNameUpdater(this));
        try {
            JSONObject json = splashActivity.appDataStore.getAdvertisements(splashActivity.city.id, ((SmartCity) activity.getApplication()).getCityLanguage(activity, splashActivity.city));
            if (json.getJSONArray("itm").length() > 0) {
                splashActivity.menuInfo = ItemIcon.parse(json.getJSONArray("itm").getJSONObject(0), splashActivity);
            }
        } catch (Exception e) {
            AppLog.logWarningWithException(CitySplashScreenActivity.TAG, "Unexpected error in run()", e);
        }
        postToUi(new SplashImageLoader(this));
    }
}
