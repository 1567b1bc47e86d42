/*
 * Wraps a call to the street zones activity's applyFilter in a Runnable, so a filter pass can be
 * posted or scheduled.
 */
package cz.evrizo.mobile.smartcity.android.init.activities.trafic;

class StreetZonesRefreshRunnable implements Runnable {
    final StreetZonesListActivity activity;

    StreetZonesRefreshRunnable(StreetZonesListActivity activity) {
        this.activity = activity;
    }
    @Override
    public void run() {
        this.activity.applyFilter();
    }
}
