/*
 * Shows basic street-sweeping info for a city, with a web view that can replace the scroll content
 * to show the info's link. onCreate reads the city, prepares the views and starts
 * StreetSweepingBasicInfoTask. toggleWebView swaps the two views, and back closes the web view
 * when other content can be shown. The action bar buttons get their listeners from
 * bindActionBarButtons.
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
import cz.evrizo.mobile.smartcity.android.init.services.ServiceLink;
import cz.evrizo.mobile.smartcity.android.support.ui.BaseActivity;
import cz.evrizo.mobile.smartcity.android.support.ui.InAppWebViewClient;
import cz.evrizo.mobile.smartcity.android.support.ui.view.ContactBar;
import cz.evrizo.mobile.smartcity.android.support.ui.view.ExpandableTextContent;
import cz.evrizo.mobile.smartcity.android.support.ui.view.TextContent;

public class StreetSweepingBasicInfo extends BaseActivity {

    public static String TAG = StreetSweepingBasicInfo.class.getSimpleName();

    TextView titleView;
    TextContent titleContent;
    ExpandableTextContent descriptionContent;
    ContactBar contactsBar;
    LinearLayout calendarLinkLayout;
    Button calendarLinkButton;

    WebView webView;
    ScrollView contentScroll;

    ServiceLink sweepingInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The city extra is read before the layout is set, and the task starts only when it is
        // present.
        currentCity = (CityItem) this.getIntent().getSerializableExtra("city");
        setContentView(R.layout.activity_street_sweeping_basic_info);

        contentScroll = (ScrollView) findViewById(R.id.sc_content);
        contentScroll.setVisibility(View.INVISIBLE);

        titleView = (TextView) findViewById(R.id.activity_menu_actionbar_title);
        titleContent = (TextContent) findViewById(R.id.title);
        descriptionContent = (ExpandableTextContent) findViewById(R.id.description);
        calendarLinkLayout = (LinearLayout) findViewById(R.id.web_calendar_link_ll);
        calendarLinkButton = (Button) findViewById(R.id.web_calendar_link);
        contactsBar = (ContactBar) findViewById(R.id.contacts);
        webView = (WebView) findViewById(R.id.webView);

        // The web view gets JavaScript and an InAppWebViewClient before any URL is loaded.
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new InAppWebViewClient());
        webView.getSettings().setJavaScriptEnabled(true);

        if (currentCity != null) {
            StreetSweepingBasicInfoTask task = new StreetSweepingBasicInfoTask(this, this);
            task.start();
        }
    }

    /**
     * findViewById returns null when the layout lacks an id, so each button is wired only if
     * found; each listener receives this activity.
     */
    final void bindActionBarButtons() {
        ImageView iconButton = (ImageView) findViewById(R.id.activity_menu_actionbar_app_icon);
        ImageButton upButton = (ImageButton) findViewById(R.id.activity_menu_actionbar_btn_up);

        if (upButton != null) {
            upButton.setOnClickListener(new BasicInfoBackClickListener2(this));
            upButton.setOnLongClickListener(new BasicInfoMapLongClickListener(this));
        }

        if (iconButton != null) {
            iconButton.setOnClickListener(new BasicInfoCloseClickListener(this));
            iconButton.setOnLongClickListener(new BasicInfoCloseLongClickListener(this));
        }
    }

    // Switches between the info content and the web view showing the calendar link
    final void toggleWebView() {
        // The direction is decided by the web view's own visibility, so repeated calls alternate
        // between the two views.
        if (webView.getVisibility() == View.VISIBLE) {
            contentScroll.setVisibility(View.VISIBLE);
            webView.setVisibility(View.GONE);
            webView.clearView();
            webView.clearFocus();
        } else {
            contentScroll.setVisibility(View.GONE);
            webView.setVisibility(View.VISIBLE);
            if (!sweepingInfo.link.startsWith("http://") && !sweepingInfo.link.startsWith("https://")) sweepingInfo.link = "http://" + sweepingInfo.link;
            webView.loadUrl(sweepingInfo.link);
            webView.requestFocus();
        }
    }

    @Override
    public void onBackPressed() {
        // Back closes the web view only while it is visible and the contacts bar or the
        // description is not gone. If both are gone, back leaves the activity even with the web
        // view shown.
        if (webView.getVisibility() == View.VISIBLE && ((contactsBar.getVisibility() != View.GONE) || (descriptionContent.getVisibility() != View.GONE))) {
            toggleWebView();
        } else {
            super.onBackPressed();
        }
    }
}
