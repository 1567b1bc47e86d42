/*
 * Completion callback for the splash advertisement image. Its delayed schedule overload ignores
 * its arguments, marks the ad finished and lets CitySplashLoader post navigation if the city image
 * is done too.
 */
package cz.evrizo.mobile.smartcity.android.init.activities;

import cz.evrizo.mobile.smartcity.android.support.b.TaskScheduler;

class SplashAdCallback implements TaskScheduler {
    final SplashImageLoader parent;

    SplashAdCallback(SplashImageLoader parent) {
        this.parent = parent;
    }

    @Override
    public void schedule(Runnable task, int milis) {
        parent.loader.splashActivity.finished = true;
        parent.loader.scheduleNavigation();
    }

    @Override
    public void schedule(Runnable task, String name) {
        // not used here
    }
}
