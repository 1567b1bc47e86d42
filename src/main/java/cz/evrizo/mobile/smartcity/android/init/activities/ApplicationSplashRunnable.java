package cz.evrizo.mobile.smartcity.android.init.activities;

/**
 * Runnable opening the screen that follows the application splash screen.
 */
class ApplicationSplashRunnable implements Runnable {

    /**
     * This is the activity whose openNextScreen runs when the delayed post fires. That method
     * ignores the call if the activity is already finishing.
     */
    final ApplicationSplashScreenActivity activity;

    ApplicationSplashRunnable(final ApplicationSplashScreenActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.openNextScreen();
    }
}
