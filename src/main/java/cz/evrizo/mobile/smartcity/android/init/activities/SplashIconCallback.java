/*
 * Completion callback for the splash city image. Its delayed schedule overload ignores its
 * arguments, sets dataLoaded and lets CitySplashLoader post navigation once the advertisement is
 * finished too.
 */
package cz.evrizo.mobile.smartcity.android.init.activities;

import cz.evrizo.mobile.smartcity.android.support.b.TaskScheduler;

class SplashIconCallback implements TaskScheduler {
    final SplashImageLoader parent;

    SplashIconCallback(SplashImageLoader parent) {
        this.parent = parent;
    }

    @Override
    public void schedule(Runnable task, int milis) {
        parent.loader.splashActivity.dataLoaded = true;
        parent.loader.scheduleNavigation();
    }

    @Override
    public void schedule(Runnable task, String name) {
        // not used here
    }
}
