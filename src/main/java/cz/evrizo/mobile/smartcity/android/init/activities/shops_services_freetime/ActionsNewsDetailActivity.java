/*
 * Shows the detail screen for one news or event entry. onCreate inflates the layout, binds its
 * views to fields, hides the scroll area and reads the item id and city from the launching Intent.
 * It then starts a LoadRootMenuTask with this activity if an id is present, or logs an error and
 * closes the screen if not.
 */
package cz.evrizo.mobile.smartcity.android.init.activities.shops_services_freetime;

import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import cz.evrizo.mobile.smartcity.android.R;
import cz.evrizo.mobile.smartcity.android.init.data.CityItem;
import cz.evrizo.mobile.smartcity.android.init.venues.NewsItem;
import cz.evrizo.mobile.smartcity.android.support.AppLog;
import cz.evrizo.mobile.smartcity.android.support.ui.BaseActivity;
import cz.evrizo.mobile.smartcity.android.support.ui.view.ContactBar;
import cz.evrizo.mobile.smartcity.android.support.ui.view.ExpandableTextContent;
import cz.evrizo.mobile.smartcity.android.support.ui.view.NavigationBar;
import cz.evrizo.mobile.smartcity.android.support.ui.view.SmartButton;
import cz.evrizo.mobile.smartcity.android.support.ui.view.TextContent;
import cz.evrizo.mobile.smartcity.android.support.ui.view.TitleImage;

public class ActionsNewsDetailActivity extends BaseActivity{

    /**
     * Tag for the AppLog error written when the id extra is missing.
     */
    public static String TAG = ActionsNewsDetailActivity.class.getSimpleName();

    /**
     * The view fields are package-private and are assigned only in onCreate, so they stay null
     * until that method has run.
     */
    TextContent title, begin, end, fee, organizer, location;
    ExpandableTextContent description;
    ContactBar contacts;
    NavigationBar navigation;
    SmartButton subactions;
    LinearLayout subactionLayout;
    TextView actionBarTitle;
    /**
     * Taken from the "id" Intent extra; a null value makes onCreate close the activity instead of
     * loading.
     */
    String itemId;
    NewsItem city;
    TitleImage titleImage;
    ScrollView contentScroll;
    TextView notHeader, notBody;
    CheckBox notCheckBox;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_action_news_detail);

        contentScroll = (ScrollView)findViewById(R.id.sc_content);
        // INVISIBLE, unlike GONE, hides the content but keeps its space in the layout. The layout
        // must contain sc_content, or this call fails on a null view.
        contentScroll.setVisibility(View.INVISIBLE);


        titleImage = (TitleImage)findViewById(R.id.title_image);


        title = (TextContent) findViewById(R.id.title);
        begin = (TextContent) findViewById(R.id.begin);
        end = (TextContent) findViewById(R.id.end);
        location = (TextContent) findViewById(R.id.location);
        navigation = (NavigationBar) findViewById(R.id.navigation);
        fee = (TextContent) findViewById(R.id.fee);
        description = (ExpandableTextContent) findViewById(R.id.description);
        subactions = (SmartButton) findViewById(R.id.subactions);
        subactionLayout = (LinearLayout) findViewById(R.id.subaction_ll);
        organizer = (TextContent) findViewById(R.id.organizer);
        contacts = (ContactBar) findViewById(R.id.contacts);
        actionBarTitle = (TextView) findViewById(R.id.activity_menu_actionbar_title);


        notHeader = (TextView)findViewById(R.id.notHeader);
        notBody = (TextView)findViewById(R.id.notBody);
        notCheckBox = (CheckBox)findViewById(R.id.checkBox_not);



        // getSerializableExtra returns null for a missing extra, and the cast throws
        // ClassCastException if the extra is not a String.
        itemId = (String)getIntent().getSerializableExtra("id");
        // currentCity is inherited, not declared here; it is not checked, so the task below can
        // start with a null city.
        currentCity = (CityItem)getIntent().getSerializableExtra("city");

        if(itemId != null){
            // The same activity is passed for both constructor arguments, and the task starts only
            // after every view field has been bound.
            LoadRootMenuTask task = new LoadRootMenuTask(this,this);
            task.start();
        }else{
            AppLog.logError(TAG,"ID NOT FOUND");
            finish();
        }
    }
}
