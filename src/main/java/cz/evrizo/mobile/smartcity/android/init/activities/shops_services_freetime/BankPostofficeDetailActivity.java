/*
 * Shows the detail screen for a bank or post office entry. onCreate inflates the layout, binds the
 * text rows, bars, buttons and notification views to package-private fields, hides the scroll area
 * and reads the item id and city from the Intent. If an id is present it starts a
 * BankPostofficeLoadTask with this activity; otherwise it closes the screen without logging
 * anything.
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
import cz.evrizo.mobile.smartcity.android.init.venues.AccommodationProvider;
import cz.evrizo.mobile.smartcity.android.support.ui.BaseActivity;
import cz.evrizo.mobile.smartcity.android.support.ui.view.ContactBar;
import cz.evrizo.mobile.smartcity.android.support.ui.view.ExpandableTextContent;
import cz.evrizo.mobile.smartcity.android.support.ui.view.NavigationBar;
import cz.evrizo.mobile.smartcity.android.support.ui.view.SmartButton;
import cz.evrizo.mobile.smartcity.android.support.ui.view.TextContent;
import cz.evrizo.mobile.smartcity.android.support.ui.view.TitleImage;

public class BankPostofficeDetailActivity extends BaseActivity{

    public static String TAG = BankPostofficeDetailActivity.class.getSimpleName();

    TitleImage titleImage;
    /**
     * Each row is a TextContent found by its own id; traffic is bound to the id spelled trafic in
     * the layout.
     */
    TextContent title,location,businessHours,priceList,services,paymentOptions,traffic;
    NavigationBar navigation;
    ExpandableTextContent description;
    SmartButton related;
    LinearLayout relatedLayout;
    TextContent exchange;
    /**
     * Parking uses the same ContactBar view type as contacts but is bound to the separate
     * cb_parking id.
     */
    ContactBar parking;
    ContactBar contacts;
    TextView actionBarTitle;
    LinearLayout linksLayout;
    Button eshop, app;

    String itemId;
    /**
     * Not assigned anywhere in onCreate, so it is null right after the activity is created.
     */
    AccommodationProvider postofficeData;
    ScrollView contentScroll;

    //for notification bar
    TextView notHeader, notBody;
    CheckBox notCheckBox;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bank_postoffice_detail);

        contentScroll = (ScrollView)findViewById(R.id.sc_content);
        // Hidden before loading starts. INVISIBLE keeps the scroll view's layout space, and the
        // layout must contain sc_content or this call fails on a null view.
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
        exchange = (TextContent) findViewById(R.id.exchange);
        parking = (ContactBar) findViewById(R.id.cb_parking);
        contacts = (ContactBar) findViewById(R.id.cb_contacts);
        actionBarTitle = (TextView) findViewById(R.id.activity_menu_actionbar_title);


        linksLayout = (LinearLayout)findViewById(R.id.links_ll);
        eshop = (Button)findViewById(R.id.eshop);
        app = (Button)findViewById(R.id.app);


        notHeader = (TextView)findViewById(R.id.notHeader);
        notBody = (TextView)findViewById(R.id.notBody);
        notCheckBox = (CheckBox)findViewById(R.id.checkBox_not);

        // A missing "id" extra yields null; an extra of another type makes the String cast throw
        // ClassCastException.
        itemId = (String)getIntent().getSerializableExtra("id");
        currentCity = (CityItem)getIntent().getSerializableExtra("city");

        // Only the id is checked, so a null currentCity still lets the task start, unlike on the
        // paid accommodation and restaurant screens.
        if(itemId != null){
            // This activity is passed for both constructor arguments, and the task is started only
            // after all the fields above are set.
            BankPostofficeLoadTask task = new BankPostofficeLoadTask(this,this);
            task.start();
        }else{
            // Calling finish() from onCreate closes the activity before it is ever shown.
            finish();
        }
    }


}
