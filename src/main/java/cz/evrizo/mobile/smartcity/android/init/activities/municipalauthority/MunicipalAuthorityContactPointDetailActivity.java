/*
 * Shows one contact point: onCreate hides the scroll content, reads the contact point id and city
 * from the intent and starts ContactPointLoadTask, which fills contactPoint and posts
 * ContactPointBinder to show it.
 */
package cz.evrizo.mobile.smartcity.android.init.activities.municipalauthority;

import android.os.Bundle;
import android.view.View;
import android.widget.ScrollView;

import cz.evrizo.mobile.smartcity.android.R;
import cz.evrizo.mobile.smartcity.android.init.data.model.PlaceItem;
import cz.evrizo.mobile.smartcity.android.init.data.CityItem;
import cz.evrizo.mobile.smartcity.android.support.ui.BaseActivity;

public class MunicipalAuthorityContactPointDetailActivity extends BaseActivity {

    /** A log tag. */
    public static String logTag = MunicipalAuthorityContactPointDetailActivity.class.getSimpleName();
    String contactPointId;
    PlaceItem contactPoint;
    ScrollView contentScroll;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_contact_point_detail);

        contentScroll = (ScrollView) findViewById(R.id.sc_content);
        contentScroll.setVisibility(View.INVISIBLE);

        // Neither extra is checked here; the task starts even when the id or the city is null.
        contactPointId = (String) getIntent().getSerializableExtra("contactPoint");
        currentCity = (CityItem) getIntent().getSerializableExtra("city");

        ContactPointLoadTask loader = new ContactPointLoadTask(this, this);
        loader.start();
    }
}
