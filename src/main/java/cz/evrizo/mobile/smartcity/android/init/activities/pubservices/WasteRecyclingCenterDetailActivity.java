/*
 * Detail screen for one waste recycling center. It hides the scroll content, takes the center id
 * and city from the intent, and binds the title, location, opening hours, price, description and
 * contact views. It starts RecyclingLoader when an id is present.
 */
package cz.evrizo.mobile.smartcity.android.init.activities.pubservices;

import android.os.Bundle;
import android.view.View;
import android.widget.ScrollView;
import android.widget.TextView;

import cz.evrizo.mobile.smartcity.android.R;
import cz.evrizo.mobile.smartcity.android.init.data.CityItem;
import cz.evrizo.mobile.smartcity.android.init.services.MunicipalService;
import cz.evrizo.mobile.smartcity.android.support.AppLog;
import cz.evrizo.mobile.smartcity.android.support.ui.BaseActivity;
import cz.evrizo.mobile.smartcity.android.support.ui.view.ContactBar;
import cz.evrizo.mobile.smartcity.android.support.ui.view.ExpandableTextContent;
import cz.evrizo.mobile.smartcity.android.support.ui.view.TextContent;
import cz.evrizo.mobile.smartcity.android.support.ui.view.TitleImage;

public class WasteRecyclingCenterDetailActivity extends BaseActivity {

    public static String TAG = WasteRecyclingCenterDetailActivity.class.getSimpleName();

    ScrollView content;
    TextView titleView;
    TextContent title, location, openingHours, price;
    ExpandableTextContent description;
    ContactBar contactBar;
    TitleImage image;

    String id;

    MunicipalService center;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_waste_recycling_center_detail);

        // The content is hidden first, so the views are not shown empty while the loader runs.
        content = (ScrollView) findViewById(R.id.sc_content);
        content.setVisibility(View.INVISIBLE);

        id = (String) getIntent().getSerializableExtra("id");
        // currentCity is not declared in this class; it is inherited and filled here from the
        // "city" extra.
        currentCity = (CityItem) getIntent().getSerializableExtra("city");

        titleView = (TextView)findViewById(R.id.activity_menu_actionbar_title);
        title = (TextContent) findViewById(R.id.awrc_title);
        location = (TextContent) findViewById(R.id.awrc_location);
        openingHours = (TextContent) findViewById(R.id.awrc_opening_hours);
        price = (TextContent) findViewById(R.id.awrc_price);
        description = (ExpandableTextContent) findViewById(R.id.awrc_description);
        contactBar = (ContactBar) findViewById(R.id.awrc_contact_bar);

        // Only the id decides whether RecyclingLoader starts; the city is not checked here.
        if(id != null){

            RecyclingLoader task = new RecyclingLoader(this, this);
            task.start();

        } else {

            // Without an id the error is only logged, under an empty tag; the activity is not
            // finished here, and nothing in this class makes its content visible.
            AppLog.logError("", "SOMETHINGS WRONG");

        }

    }
}
