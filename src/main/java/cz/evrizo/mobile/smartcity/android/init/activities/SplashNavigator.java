/*
 * Runnable wrapping the splash activity's openCityMenu, so that the move to the city menu can be
 * posted.
 */
package cz.evrizo.mobile.smartcity.android.init.activities;

class SplashNavigator implements Runnable {

    final CitySplashScreenActivity activity;

    SplashNavigator(CitySplashScreenActivity splashActivity) {
        this.activity = splashActivity;
    }

    @Override
    public void run() {
        activity.openCityMenu();
    }
}
