/*
 * Opens the SMS post-payment screen when tapped. onClick asks CityIntentFactory for an SMS post
 * intent built from the detail screen's parking lot id, current city and lot title, and starts it
 * with request code 0. ParkingMeterDetailRefresher attaches it to the SMS post button.
 */
package cz.evrizo.mobile.smartcity.android.init.activities.trafic;

import android.content.Intent;
import android.view.View;

import cz.evrizo.mobile.smartcity.android.CityIntentFactory;

class DetailNavigateClickListener implements View.OnClickListener {
	final ParkingMeterDetailRefresher refresher;

    DetailNavigateClickListener(ParkingMeterDetailRefresher ParkingMeterDetailRefresher) {
        this.refresher = ParkingMeterDetailRefresher;
    }

    @Override
    public void onClick(View v) {
        Intent intent = CityIntentFactory.createSmsPostIntent(refresher.activity.activity, refresher.activity.detailActivity.parkingLotId,
                refresher.activity.detailActivity.currentCity,
                refresher.activity.detailActivity.parkingLot.title);
        refresher.activity.detailActivity.startActivityForResult(intent, 0);
    }
}
