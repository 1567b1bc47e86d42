/*
 * Shows the detail screen for a healthcare or pharmacy entry. onCreate inflates the layout, binds
 * its views to package-private fields, hides the scroll area and reads the item id and city from
 * the launching Intent. If an id was passed it starts a HealthcareRootMenuLoadTask with this
 * activity; otherwise it closes the screen without logging.
 */
package cz.evrizo.mobile.smartcity.android.init.activities.shops_services_freetime;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import cz.evrizo.mobile.smartcity.android.R;
import cz.evrizo.mobile.smartcity.android.init.data.CityItem;
import cz.evrizo.mobile.smartcity.android.init.venues.AccommodationOffer;
import cz.evrizo.mobile.smartcity.android.support.ui.BaseActivity;
import cz.evrizo.mobile.smartcity.android.support.ui.view.ContactBar;
import cz.evrizo.mobile.smartcity.android.support.ui.view.ExpandableTextContent;
import cz.evrizo.mobile.smartcity.android.support.ui.view.NavigationBar;
import cz.evrizo.mobile.smartcity.android.support.ui.view.SmartButton;
import cz.evrizo.mobile.smartcity.android.support.ui.view.TextContent;
import cz.evrizo.mobile.smartcity.android.support.ui.view.TitleImage;

public class HealthcarePharmacyDetailActivity extends BaseActivity{

    public static String TAG = HealthcarePharmacyDetailActivity.class.getSimpleName();

    TitleImage titleImage;
    /**
     * The rows are bound one by one in onCreate; traffic uses the layout id spelled trafic.
     */
    TextContent title,location,businessHours,priceList,services,paymentOptions,traffic;
    NavigationBar navigation;
    ExpandableTextContent description;
    SmartButton related;
    LinearLayout relatedLayout;
    /**
     * Parking shares the ContactBar type with contacts but is bound to cb_parking.
     */
    ContactBar parking;
    ContactBar contacts;
    TextView actionBarTitle;
    LinearLayout linksLayout;
    /**
     * The only link button here, found inside linksLayout's screen by the eshop id.
     */
    Button eshop;

    String itemId;
    /**
     * Not assigned in onCreate, so it is null right after creation.
     */
    AccommodationOffer healthcareData;
    ScrollView contentScroll;

    //for notification bar
    TextView notHeader, notBody;
    CheckBox notCheckBox;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_healthcare_pharmacy_detail);

        contentScroll = (ScrollView)findViewById(R.id.sc_content);
        // INVISIBLE hides the scroll content while keeping its space in the layout; the layout
        // must contain sc_content or this call fails on a null view.
        contentScroll.setVisibility(View.INVISIBLE);

        titleImage = (TitleImage) findViewById(R.id.title_image);

        title = (TextContent) findViewById(R.id.title);
        location = (TextContent) findViewById(R.id.location);
        navigation = (NavigationBar) findViewById(R.id.navigation);
        businessHours = (TextContent) findViewById(R.id.business_hours);
        priceList = (TextContent) findViewById(R.id.price_list);
        services = (TextContent) findViewById(R.id.services);
        paymentOptions = (TextContent) findViewById(R.id.payment_options);
        traffic = (TextContent) findViewById(R.id.trafic);
        description = (ExpandableTextContent) findViewById(R.id.description);
        related = (SmartButton) findViewById(R.id.related);
        relatedLayout = (LinearLayout) findViewById(R.id.related_ll);
        parking = (ContactBar) findViewById(R.id.cb_parking);
        contacts = (ContactBar) findViewById(R.id.cb_contacts);
        actionBarTitle = (TextView) findViewById(R.id.activity_menu_actionbar_title);


        linksLayout = (LinearLayout)findViewById(R.id.links_ll);
        eshop = (Button)findViewById(R.id.eshop);


        notHeader = (TextView)findViewById(R.id.notHeader);
        notBody = (TextView)findViewById(R.id.notBody);
        notCheckBox = (CheckBox)findViewById(R.id.checkBox_not);

        // getSerializableExtra returns null for a missing extra, and the cast throws
        // ClassCastException for a non-String value.
        itemId = (String)getIntent().getSerializableExtra("id");
        currentCity = (CityItem)getIntent().getSerializableExtra("city");

        // Only the id is checked; a null inherited currentCity does not stop the task from
        // starting.
        if(itemId != null){
            // This activity is passed for both constructor arguments, after all view fields have
            // been bound.
            HealthcareRootMenuLoadTask task = new HealthcareRootMenuLoadTask(this,this);
            task.start();
        }else{
            // finish() inside onCreate closes the activity before it is shown.
            finish();
        }
    }


}
