/*
 * Shows the detail of one parking meter. onCreate reads the meter id and the city from the intent
 * extras and closes at once if either is missing. Otherwise it keeps the content hidden and starts
 * ParkingMeterDetailLoadTask, which works with the parkingMeter and titleImage fields.
 */
package cz.evrizo.mobile.smartcity.android.init.activities.trafic;

import android.os.Bundle;
import android.view.View;
import android.widget.ScrollView;

import cz.evrizo.mobile.smartcity.android.R;
import cz.evrizo.mobile.smartcity.android.init.data.CityItem;
import cz.evrizo.mobile.smartcity.android.init.traffic.Station;
import cz.evrizo.mobile.smartcity.android.support.ui.BaseActivity;
import cz.evrizo.mobile.smartcity.android.support.ui.view.TitleImage;

public class ParkingMeterDetailActivity extends BaseActivity {

    public static String TAG = ParkingMeterDetailActivity.class.getSimpleName();

    // UI references

    ScrollView contentView;

    // Model and state

    String parkingMeterId;

    Station parkingMeter;
    TitleImage titleImage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The layout must be set before findViewById, or the scroll view lookup returns null.
        setContentView(R.layout.activity_parkingmeter_detail);

        contentView = (ScrollView) findViewById(R.id.sc_content);
        // Kept invisible while loading, so the empty layout does not flash.
        contentView.setVisibility(View.INVISIBLE);

        parkingMeterId = (String) getIntent().getSerializableExtra("id");
        currentCity = (CityItem) getIntent().getSerializableExtra("city");

        // The return is needed because finish() alone would let the loader start with null input.
        if (parkingMeterId == null || currentCity == null) {
            finish();
            return;
        }

        // load data from remote source
        new ParkingMeterDetailLoadTask(this, this).start();
    }
}
