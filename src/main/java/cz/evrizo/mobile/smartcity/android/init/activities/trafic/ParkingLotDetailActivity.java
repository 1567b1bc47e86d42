/*
 * Shows the detail of one parking lot. onCreate reads the lot id and the city from the intent
 * extras and closes the screen at once if either is missing. Otherwise it hides the content and
 * starts ParkingLotLoadTask, which writes parkingLot and titleImage straight into this activity's
 * fields.
 */
package cz.evrizo.mobile.smartcity.android.init.activities.trafic;

import android.os.Bundle;
import android.view.View;
import android.widget.ScrollView;

import cz.evrizo.mobile.smartcity.android.R;
import cz.evrizo.mobile.smartcity.android.init.data.CityItem;
import cz.evrizo.mobile.smartcity.android.init.traffic.Parking;
import cz.evrizo.mobile.smartcity.android.support.ui.BaseActivity;
import cz.evrizo.mobile.smartcity.android.support.ui.view.TitleImage;

public class ParkingLotDetailActivity extends BaseActivity {

    public static String TAG = ParkingLotDetailActivity.class.getSimpleName();

    // UI references

    ScrollView contentView;

    // Model and state

    String parkingLotId;

    /**
     * Written by ParkingLotLoadTask; it stays null when the load fails, and the task then closes
     * the screen.
     */
    Parking parkingLot;
    TitleImage titleImage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The layout must be set before findViewById, or the scroll view lookup returns null.
        setContentView(R.layout.activity_parkinglot_detail);

        contentView = (ScrollView) findViewById(R.id.sc_content);
        // Hidden before any data arrives, so the empty layout is not shown while the load task
        // runs.
        contentView.setVisibility(View.INVISIBLE);

        parkingLotId = (String) getIntent().getSerializableExtra("id");
        currentCity = (CityItem) getIntent().getSerializableExtra("city");

        // finish() does not end onCreate by itself, so the return keeps a loader from starting
        // with a null id or city.
        if (parkingLotId == null || currentCity == null) {
            finish();
            return;
        }

        // load data from remote source
        new ParkingLotLoadTask(this, this).start();
    }
}
