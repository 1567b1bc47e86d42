/*
 * UI-thread step posted first by CitySplashLoader.run, so the city title shows on the splash while
 * the advertisement is still being fetched.
 */
package cz.evrizo.mobile.smartcity.android.init.activities;

import android.widget.TextView;

import cz.evrizo.mobile.smartcity.android.R;

/**
 * Sets city name over splash image.
 * */

class SplashCityNameUpdater implements Runnable {

    final CitySplashLoader loader;

    SplashCityNameUpdater(CitySplashLoader splashLoader) {
        loader = splashLoader;
    }

    @Override
    public void run() {
        TextView txtCity = (TextView) loader.splashActivity.findViewById(R.id.activity_citysplash_city_name);
        txtCity.setText(loader.splashActivity.city.title);
    }
}
