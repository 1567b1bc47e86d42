/*
 * Screen with basic waste collection info for a city. onCreate binds the title, description,
 * calendar link, contacts and web view of the street sweeping info layout, enables JavaScript in
 * the web view, and starts WasteCollectionInfoLoader when the intent carries a city. toggleWebView
 * swaps between the scroll content and a web view showing info.link, and onBackPressed uses it to
 * leave the web view before leaving the screen. setupActionBarListeners wires the up button and
 * the app icon to their click and long-click listeners.
 */
package cz.evrizo.mobile.smartcity.android.init.activities.pubservices;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import cz.evrizo.mobile.smartcity.android.R;
import cz.evrizo.mobile.smartcity.android.init.data.CityItem;
import cz.evrizo.mobile.smartcity.android.init.services.ServiceContact;
import cz.evrizo.mobile.smartcity.android.support.ui.BaseActivity;
import cz.evrizo.mobile.smartcity.android.support.ui.view.ContactBar;
import cz.evrizo.mobile.smartcity.android.support.ui.view.ExpandableTextContent;
import cz.evrizo.mobile.smartcity.android.support.ui.view.TextContent;

public class WasteCollectionBasicInfo extends BaseActivity {

    public static String TAG = WasteCollectionBasicInfo.class.getSimpleName();

    ScrollView contentScroll;
    TextView titleView;
    TextContent title;
    ExpandableTextContent description;
    LinearLayout calendarLinkLayout;
    Button calendarLink;
    ContactBar contacts;
    WebView webView;

    /**
     * toggleWebView reads and may rewrite info.link, so info must be assigned before the web view
     * is opened.
     */
    ServiceContact info;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        currentCity = (CityItem) getIntent().getSerializableExtra
                ("city");

        setContentView(R.layout.activity_street_sweeping_basic_info);

        contentScroll = (ScrollView) findViewById(R.id.sc_content);
        contentScroll.setVisibility(View.INVISIBLE);
        
        titleView = (TextView)findViewById(R.id.activity_menu_actionbar_title);
        title = (TextContent) findViewById(R.id.title);
        description = (ExpandableTextContent) findViewById(R.id.description);
        calendarLinkLayout = (LinearLayout) findViewById(R.id.web_calendar_link_ll);
        calendarLink = (Button) findViewById(R.id.web_calendar_link);
        contacts = (ContactBar) findViewById(R.id.contacts);
        webView = (WebView) findViewById(R.id.webView);

        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new WasteCollectionWebViewClient(this));
        webView.getSettings().setJavaScriptEnabled(true);

        if(currentCity != null){

            WasteCollectionInfoLoader task = new WasteCollectionInfoLoader(this, this);
            task.start();

        }
    }

    final void setupActionBarListeners(){
        final ImageView appIcon = (ImageView) findViewById(R.id
                .activity_menu_actionbar_app_icon);
        final ImageButton upButton = (ImageButton) findViewById(R.id
                .activity_menu_actionbar_btn_up);

        // Each view is wired only when it is found; a null lookup result skips its listeners.
        if(upButton != null){
            upButton.setOnClickListener(new BasicInfoBackClickListener(this));
            upButton.setOnLongClickListener(new BasicInfoHomeLongClickListener(this));
        }

        if(appIcon != null){
            appIcon.setOnClickListener(new BasicInfoClickListener(this));
            appIcon.setOnLongClickListener(new BasicInfoLongClickListener(this));
        }
    }

    final void toggleWebView(){
        // Switching the web view off also clears its page and focus, so the next switch loads the
        // link again.
        if(webView.getVisibility() == View.VISIBLE){
            contentScroll.setVisibility(View.VISIBLE);
            webView.setVisibility(View.GONE);
            webView.clearView();
            webView.clearFocus();
        } else {
            contentScroll.setVisibility(View.GONE);
            webView.setVisibility(View.VISIBLE);

            if(!info.link.startsWith("http://") && !info.link.startsWith("https://")){
                info.link = "http://" + info.link;
            }

            webView.loadUrl(info.link);
            webView.requestFocus();
        }
    }

    @Override
    public void onBackPressed() {

        // Back returns to the content only while description or contacts is still shown; with both
        // gone there is nothing to return to, so the default back handling runs.
        if(webView.getVisibility() == View.VISIBLE && (contacts.getVisibility() != View.GONE || description.getVisibility() != View.GONE)){
            toggleWebView();
        } else {
            super.onBackPressed();
        }

    }
}
