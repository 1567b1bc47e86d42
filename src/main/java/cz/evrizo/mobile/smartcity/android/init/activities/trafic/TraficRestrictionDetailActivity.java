/*
 * Shows the detail of one traffic restriction. onCreate reads the restriction id and the city from
 * the intent extras and closes if either is missing. Otherwise it keeps the content hidden and
 * starts RestrictionDetailLoader, which works with the restriction field of this activity.
 */
package cz.evrizo.mobile.smartcity.android.init.activities.trafic;

import android.os.Bundle;
import android.view.View;
import android.widget.ScrollView;

import cz.evrizo.mobile.smartcity.android.R;
import cz.evrizo.mobile.smartcity.android.init.data.CityItem;
import cz.evrizo.mobile.smartcity.android.init.traffic.Trip;
import cz.evrizo.mobile.smartcity.android.support.ui.BaseActivity;

public class TraficRestrictionDetailActivity extends BaseActivity {

    public static String TAG = TraficRestrictionDetailActivity.class.getSimpleName();

    // UI references

    ScrollView contentView;

    // Model and state

    String restrictionId;

    Trip restriction;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The layout must be set before findViewById, or the scroll view lookup returns null.
        setContentView(R.layout.activity_traficrestriction_detail);

        contentView = (ScrollView) findViewById(R.id.sc_content);
        // Kept invisible until the loader has data to show.
        contentView.setVisibility(View.INVISIBLE);

        restrictionId = (String) getIntent().getSerializableExtra("id");
        currentCity = (CityItem) getIntent().getSerializableExtra("city");

        // The return stops onCreate here, because finish() alone would still start a loader with
        // null input.
        if (restrictionId == null || currentCity == null) {
            finish();
            return;
        }

        // load data from remote source
        new RestrictionDetailLoader(this, this).start();
    }
}
