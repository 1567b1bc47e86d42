/*
 * UI-thread step that starts the splash's two image loads, the city picture cityMenu.jpg and the
 * advertisement. Each has a callback that sets one of the two flags that scheduleNavigation waits
 * for.
 */
package cz.evrizo.mobile.smartcity.android.init.activities;

import android.view.View;

import cz.evrizo.mobile.smartcity.android.R;
import cz.evrizo.mobile.smartcity.android.support.api.SslHelper;
import cz.evrizo.mobile.smartcity.android.support.ui.view.AsyncImageView;

/**
 * Downloads two images asynchronously:
 * one is the city image, two is the advertisement image.
 * <p/>
 * If no menu info is loaded then the advertisement image is hidden and it is marked as finished.
 * */

class SplashImageLoader implements Runnable {

    final CitySplashLoader loader;

    SplashImageLoader(CitySplashLoader loader) {
        this.loader = loader;
    }

    @Override
    public void run() {
        loader.splashActivity.backgroundImage = (AsyncImageView) loader.splashActivity.findViewById(R.id.activity_citysplash_city_icon);
        // The callback is attached before the load starts, so the load's completion reaches
        // SplashIconCallback.
        loader.splashActivity.backgroundImage.setCallback(new SplashIconCallback(this));
        loader.splashActivity.backgroundImage.load(loader.splashActivity.appDataStore, loader.splashActivity.city.id, loader.splashActivity.city.section, "cityMenu.jpg", SslHelper.buildUrl("/v1/files/cityMenu.jpg"));
        loader.splashActivity.logoImage = (AsyncImageView) loader.splashActivity.findViewById(R.id.advertisement_aiv);
        loader.splashActivity.logoImage.setCallback(new SplashAdCallback(this));
        // The ad is loaded only when menuInfo exists and names a non-empty image, which is fetched
        // from /v1/files/ plus that name.
        if ((loader.splashActivity.menuInfo != null) && (loader.splashActivity.menuInfo.image != null) && (loader.splashActivity.menuInfo.image.length() > 0)) {
            loader.splashActivity.logoImage.load(loader.splashActivity.appDataStore, loader.splashActivity.city.id, loader.splashActivity.city.section, loader.splashActivity.menuInfo.image, SslHelper.buildUrl("/v1/files/" + loader.splashActivity.menuInfo.image));
        } else {
            // Without an ad, no SplashAdCallback will report. The ad view is hidden and finished
            // is set here, which leaves the city-image callback to trigger navigation.
            loader.splashActivity.logoImage.setVisibility(View.GONE);
            loader.splashActivity.finished = true;
        }
    }
}
