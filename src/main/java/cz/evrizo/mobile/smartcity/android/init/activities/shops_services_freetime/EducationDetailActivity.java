/*
 * Shows the detail screen for an education venue. onCreate inflates the layout, binds its views to
 * package-private fields, hides the scroll area and reads the item id and city from the Intent.
 * Before loading, it builds the link menu item from an icon key, a selected-icon string and the
 * localized event title. With an id it then starts an EducationLoadTask with this activity;
 * without one it closes the screen.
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
import cz.evrizo.mobile.smartcity.android.init.data.model.ActionItem;
import cz.evrizo.mobile.smartcity.android.init.venues.AccommodationProviderExtended;
import cz.evrizo.mobile.smartcity.android.support.ui.BaseActivity;
import cz.evrizo.mobile.smartcity.android.support.ui.view.ContactBar;
import cz.evrizo.mobile.smartcity.android.support.ui.view.ExpandableTextContent;
import cz.evrizo.mobile.smartcity.android.support.ui.view.NavigationBar;
import cz.evrizo.mobile.smartcity.android.support.ui.view.SmartButton;
import cz.evrizo.mobile.smartcity.android.support.ui.view.TextContent;
import cz.evrizo.mobile.smartcity.android.support.ui.view.TitleImage;

public class EducationDetailActivity extends BaseActivity{

    public static String TAG = EducationDetailActivity.class.getSimpleName();

    TitleImage titleImage;
    /**
     * Each text row comes from its own layout id; traffic is bound to the id spelled trafic.
     */
    TextContent title,location,businessHours,priceList,services,paymentOptions,traffic;
    NavigationBar navigation;
    ExpandableTextContent description;
    /**
     * The subactions button and its layout are kept apart from the related button and its layout,
     * so the two lists can be shown separately.
     */
    SmartButton subactions;
    LinearLayout subactionLayout;
    SmartButton related;
    LinearLayout relatedLayout;
    ContactBar parking;
    ContactBar contacts;
    TextView actionBarTitle;
    LinearLayout linksLayout;
    /**
     * The only link button on this screen; it sits in linksLayout.
     */
    Button registration;

    String itemId;
    /**
     * Not assigned anywhere in onCreate, so it is null right after the activity is created.
     */
    AccommodationProviderExtended educationData;
    ScrollView contentScroll;

    /**
     * The menu item the subactions sub-list is listed under; set in onCreate.
     */
    ActionItem link;

    //for notification bar
    TextView notHeader, notBody;
    CheckBox notCheckBox;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_education_detail);

        contentScroll = (ScrollView)findViewById(R.id.sc_content);
        // INVISIBLE hides the content but keeps its space in the layout; a layout without
        // sc_content would make this call fail on a null view.
        contentScroll.setVisibility(View.INVISIBLE);

        titleImage = (TitleImage)findViewById(R.id.title_image);

        title = (TextContent) findViewById(R.id.title);
        location = (TextContent) findViewById(R.id.location);
        navigation = (NavigationBar) findViewById(R.id.navigation);
        businessHours = (TextContent) findViewById(R.id.business_hours);
        priceList = (TextContent) findViewById(R.id.price_list);
        services = (TextContent) findViewById(R.id.services);
        paymentOptions = (TextContent) findViewById(R.id.payment_options);
        traffic = (TextContent) findViewById(R.id.trafic);
        description = (ExpandableTextContent) findViewById(R.id.description);
        subactions = (SmartButton) findViewById(R.id.subactions);
        subactionLayout = (LinearLayout) findViewById(R.id.subaction_ll);
        related = (SmartButton) findViewById(R.id.related);
        relatedLayout = (LinearLayout) findViewById(R.id.related_ll);
        parking = (ContactBar) findViewById(R.id.cb_parking);
        contacts = (ContactBar) findViewById(R.id.cb_contacts);
        actionBarTitle = (TextView) findViewById(R.id.activity_menu_actionbar_title);


        linksLayout = (LinearLayout)findViewById(R.id.links_ll);
        registration = (Button)findViewById(R.id.registration);


        notHeader = (TextView)findViewById(R.id.notHeader);
        notBody = (TextView)findViewById(R.id.notBody);
        notCheckBox = (CheckBox)findViewById(R.id.checkBox_not);

        // A missing extra yields null; an extra that is not a String makes the cast throw
        // ClassCastException.
        itemId = (String)getIntent().getSerializableExtra("id");
        // currentCity is inherited and not checked here, so the task can run with a null city.
        currentCity = (CityItem)getIntent().getSerializableExtra("city");
        // The subactions open as an events sub-list, listed under an events menu item.
        link = new ActionItem();
        // The title comes from a string resource through getString, so it follows the device
        // language; the icon and the selected icon are plain string values.
        link.setIcon("eventsIcon");
        link.setSelectedIcon("#FF000000");
        link.setTitle(getString(R.string.event));

        // link is already set when this check runs, so it is filled in before the task starts and
        // even when the screen is about to close.
        if(itemId != null){
            // The task gets this activity for both constructor arguments and starts only after
            // every view field and link are set.
            EducationLoadTask task = new EducationLoadTask(this,this);
            task.start();
        }else{
            finish();
        }
    }

}
