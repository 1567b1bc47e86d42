package cz.evrizo.mobile.smartcity.android.init.fragments;

import java.util.TimerTask;

/**
 * Posted to the main looper by MapFragment.refreshMap; it hands the refresh to the UI thread.
 * mapFragment.activity must be set.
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
