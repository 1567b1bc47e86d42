/*
 * Shows the detail of one event. onCreate reads the event id, city and menu item from the intent,
 * binds the layout's views to fields, hides the scroll view and starts EventDetailLoadTask. That
 * task fills event and titleImage and posts EventDetailUpdater. The updater fills or hides each
 * view, wires the subaction, ticket and calendar buttons, and finally shows the scroll view. The
 * fields are package-private because the task, the updater and the click listeners read them
 * directly.
 */
package cz.evrizo.mobile.smartcity.android.init.activities.actions_actualities;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import cz.evrizo.mobile.smartcity.android.R;
import cz.evrizo.mobile.smartcity.android.init.data.CityItem;
import cz.evrizo.mobile.smartcity.android.init.data.news.NewsEvent;
import cz.evrizo.mobile.smartcity.android.init.data.model.ActionItem;
import cz.evrizo.mobile.smartcity.android.support.AppLog;
import cz.evrizo.mobile.smartcity.android.support.ui.BaseActivity;
import cz.evrizo.mobile.smartcity.android.support.ui.view.ContactBar;
import cz.evrizo.mobile.smartcity.android.support.ui.view.ExpandableTextContent;
import cz.evrizo.mobile.smartcity.android.support.ui.view.Gallery;
import cz.evrizo.mobile.smartcity.android.support.ui.view.NavigationBar;
import cz.evrizo.mobile.smartcity.android.support.ui.view.SmartButton;
import cz.evrizo.mobile.smartcity.android.support.ui.view.TextContent;
import cz.evrizo.mobile.smartcity.android.support.ui.view.TitleImage;

public class EventDetailActivity extends BaseActivity {
    /**
     * Log tag, also used by EventDetailLoadTask for its error messages.
     */
    public static String TAG = EventDetailActivity.class.getSimpleName();

    TextContent title;
    TextContent begin;
    TextContent end;
    TextContent price;
    TextContent openHours;
    TextContent organizer;
    TextContent location;
    ExpandableTextContent description;
    ContactBar contacts;
    NavigationBar navigation;
    SmartButton subactionsButton;
    LinearLayout subactionsLayout;
    SmartButton ticketsButton;
    LinearLayout ticketsLayout;
    ImageButton addToCalendarButton;


    /**
     * Not bound in onCreate; EventDetailLoadTask looks it up once the event has loaded.
     */
    TitleImage titleImage;
    Gallery gallery;

    String eventId;
    /**
     * Null until EventDetailLoadTask loads it. The updater and the click listeners dereference it,
     * so they may run only after a successful load.
     */
    NewsEvent event;

    TextView actionBarTitle;

    ScrollView scrollView;

    /**
     * Menu entry this screen was opened from, passed on to the subaction selection list.
     */
    ActionItem menuItem;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_eventdetail);

        eventId = getIntent().getStringExtra("event");
        // currentCity is declared outside this class, and the load task reads it for the freshness
        // check and the lookup.
        currentCity = (CityItem)getIntent().getSerializableExtra("city");
        menuItem = (ActionItem)getIntent().getSerializableExtra("menu");

        AppLog.logVerbose(TAG + " onCreate", eventId);

        scrollView = (ScrollView) findViewById(R.id.sc_content);
        // Stays invisible until EventDetailUpdater has filled the views, so partly filled content
        // never shows. INVISIBLE still keeps its layout space.
        scrollView.setVisibility(View.INVISIBLE);

        title = (TextContent) findViewById(R.id.activity_eventdetail_content_title);
        begin = (TextContent) findViewById(R.id.activity_eventdetail_content_begin);
        end = (TextContent) findViewById(R.id.activity_eventdetail_content_end);
        location = (TextContent) findViewById(R.id.activity_eventdetail_content_location);
        description = (ExpandableTextContent) findViewById(R.id.activity_eventdetail_content_description);
        contacts = (ContactBar) findViewById(R.id.activity_eventdetail_content_contacts);
        price = (TextContent) findViewById(R.id.activity_eventdetail_content_price);
        openHours = (TextContent) findViewById(R.id.activity_eventdetail_content_openhours);
        organizer = (TextContent) findViewById(R.id.activity_eventdetail_content_organizer);
        navigation = (NavigationBar) findViewById(R.id.activity_eventdetail_content_navigation);

        actionBarTitle = (TextView) findViewById(R.id.activity_menu_actionbar_title);

        subactionsButton = (SmartButton) findViewById(R.id.activity_eventdetail_content_subactions);
        subactionsLayout = (LinearLayout) findViewById(R.id.activity_eventdetail_content_subaction_ll);

        ticketsButton = (SmartButton) findViewById(R.id.activity_eventdetail_content_tickets);
        ticketsLayout = (LinearLayout) findViewById(R.id.activity_eventdetail_content_tickets_ll);


        addToCalendarButton = (ImageButton) findViewById(R.id.activity_eventdetail_add_to_cal);

        gallery = (Gallery) findViewById(R.id.gallery);

        // Without an event id there is nothing to look up, so the screen closes at once.
        if (eventId != null) {
            // The activity is passed twice: once as the detail screen the task fills and once as
            // the activity BackgroundTask works with.
            EventDetailLoadTask task = new EventDetailLoadTask(this, this);
            task.start();
        } else {
            finish();
        }
    }
}
