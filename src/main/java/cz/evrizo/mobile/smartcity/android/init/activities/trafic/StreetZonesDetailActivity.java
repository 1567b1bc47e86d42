/*
 * Shows the detail of one parking-zone street. onCreate prepares three string lookup maps, reads
 * the optional menu item plus the zone id and the city from the extras, and closes if the id or
 * city is missing. Otherwise StreetZonesLoadTask2 loads the zone and works with these fields.
 */
package cz.evrizo.mobile.smartcity.android.init.activities.trafic;

import android.os.Bundle;
import android.view.View;
import android.widget.ScrollView;

import cz.evrizo.mobile.smartcity.android.R;
import cz.evrizo.mobile.smartcity.android.init.data.CityItem;
import cz.evrizo.mobile.smartcity.android.init.data.model.ActionItem;
import cz.evrizo.mobile.smartcity.android.init.traffic.ZoneRef;
import cz.evrizo.mobile.smartcity.android.support.ui.BaseActivity;

import java.util.HashMap;

public class StreetZonesDetailActivity extends BaseActivity {

    public static String TAG = StreetZonesDetailActivity.class.getSimpleName();

    // UI references

    ScrollView contentView;

    // Model and state

    ActionItem menu;

    String zoneId;
    ZoneRef zone;

    HashMap<String, String> zoneNames;
    HashMap<String, String> zoneCodes;
    HashMap<String, String> zoneAreas;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Created before the loader starts, so the task can write into them without null checks.
        zoneNames = new HashMap<String, String>();
        zoneCodes = new HashMap<String, String>();
        zoneAreas = new HashMap<String, String>();

        setContentView(R.layout.activity_streetzone_detail);

        contentView = (ScrollView) findViewById(R.id.sc_content);
        contentView.setVisibility(View.INVISIBLE);

        // Not checked for null; only zone id and city are required.
        menu = (ActionItem) getIntent().getSerializableExtra("menu");
        zoneId = (String) getIntent().getSerializableExtra("id");
        currentCity = (CityItem) getIntent().getSerializableExtra("city");

        // The return keeps the loader from starting after finish() when an extra is missing.
        if (zoneId == null || currentCity == null) {
            finish();
            return;
        }

        // load data from remote source
        new StreetZonesLoadTask2(this, this).start();
    }
}
