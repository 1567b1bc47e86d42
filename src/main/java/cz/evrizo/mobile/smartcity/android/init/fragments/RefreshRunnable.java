/*
 * Runs on the UI thread for DelayedRefreshTask and calls the fragment's refreshMap with the flag
 * it was given.
 */
package cz.evrizo.mobile.smartcity.android.init.fragments;

class RefreshRunnable implements Runnable {

    final DelayedRefreshTask task;

    RefreshRunnable(DelayedRefreshTask delayedRefreshTask,
                    boolean refreshImages) {
        task = delayedRefreshTask;
        this.refreshImages = refreshImages;
    }

    private final boolean refreshImages;

    @Override
    public void run() {
        task.mapFragment.refreshMap(refreshImages);

    }

}
