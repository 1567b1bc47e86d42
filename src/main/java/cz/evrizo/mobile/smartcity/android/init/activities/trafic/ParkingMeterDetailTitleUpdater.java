/*
 * Posted by ParkingMeterDetailLoadTask once a meter is found. It sets the title image's title to
 * the meter's distance, cast to float and formatted by AppUtils.formatDistance, and clears the
 * subtitle to an empty string.
 */
package cz.evrizo.mobile.smartcity.android.init.activities.trafic;

import cz.evrizo.mobile.smartcity.android.support.AppUtils;

@SuppressWarnings("deprecation")
class ParkingMeterDetailTitleUpdater implements Runnable {
    ParkingMeterDetailLoadTask loadTask;

    ParkingMeterDetailTitleUpdater(ParkingMeterDetailLoadTask loadTask) {
        this.loadTask = loadTask;
    }

    public void run() {
        loadTask.activity.titleImage.setTitleText(AppUtils.formatDistance((float)loadTask.activity.parkingMeter.distance));
        loadTask.activity.titleImage.setSubTitleText("");
    }
}
