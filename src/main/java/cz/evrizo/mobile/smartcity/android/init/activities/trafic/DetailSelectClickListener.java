/*
 * Opens the SMS pre-payment screen when tapped. onClick builds an SMS pre intent through
 * CityIntentFactory from the detail screen's parking lot id, city and lot title, and starts it
 * with request code 0. ParkingMeterDetailRefresher attaches it to the SMS pre button.
 */
package cz.evrizo.mobile.smartcity.android.init.activities.trafic;

import android.content.Intent;
import android.view.View;

import cz.evrizo.mobile.smartcity.android.CityIntentFactory;

class DetailSelectClickListener implements View.OnClickListener {
	final ParkingMeterDetailRefresher refresher;

    DetailSelectClickListener(ParkingMeterDetailRefresher ParkingMeterDetailRefresher) {
        this.refresher = ParkingMeterDetailRefresher;
    }

    @Override
    public void onClick(View v) {
        Intent intent = CityIntentFactory.createSmsPreIntent(refresher.activity.activity, refresher.activity.detailActivity.parkingLotId,
                refresher.activity.detailActivity.currentCity,
                refresher.activity.detailActivity.parkingLot.title);
        refresher.activity.detailActivity.startActivityForResult(intent, 0);
    }
}
