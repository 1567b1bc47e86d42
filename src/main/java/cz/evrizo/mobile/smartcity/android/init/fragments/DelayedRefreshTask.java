package cz.evrizo.mobile.smartcity.android.init.fragments;

import java.util.TimerTask;

/**
 * Runs on the Timer thread, so it posts the refresh to the UI thread. mapFragment.activity must be
 * set.
 */
class DelayedRefreshTask extends TimerTask {

    final MapFragment mapFragment;

    DelayedRefreshTask(MapFragment mapFragment, boolean refreshImages2) {
        this.mapFragment = mapFragment;
        refreshImages = refreshImages2;
    }

    private final boolean refreshImages;

    @Override
    public void run() {
        mapFragment.activity.runOnUiThread(new RefreshRunnable(this, refreshImages));

    }

}
