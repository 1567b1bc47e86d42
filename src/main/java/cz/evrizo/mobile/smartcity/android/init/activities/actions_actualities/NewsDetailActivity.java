/*
 * Shows the detail of one news item. onCreate reads the news id and city from the intent, binds
 * the text, contact and gallery views, and hides the scroll view, the title text and its icon. It
 * then starts NewsDetailLoadTask with the id, which fills news and titleImage and posts
 * ActualityDetailUpdater. Without a news id only an error is logged, nothing is loaded and the
 * content stays invisible.
 */
package cz.evrizo.mobile.smartcity.android.init.activities.actions_actualities;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import cz.evrizo.mobile.smartcity.android.R;
import cz.evrizo.mobile.smartcity.android.init.data.CityItem;
import cz.evrizo.mobile.smartcity.android.init.data.news.NewsSummary;
import cz.evrizo.mobile.smartcity.android.support.AppLog;
import cz.evrizo.mobile.smartcity.android.support.ui.BaseActivity;
import cz.evrizo.mobile.smartcity.android.support.ui.view.ContactBar;
import cz.evrizo.mobile.smartcity.android.support.ui.view.ExpandableTextContent;
import cz.evrizo.mobile.smartcity.android.support.ui.view.Gallery;
import cz.evrizo.mobile.smartcity.android.support.ui.view.TextContent;
import cz.evrizo.mobile.smartcity.android.support.ui.view.TitleImage;

public class NewsDetailActivity extends BaseActivity {
    public static String TAG = NewsDetailActivity.class.getSimpleName();

    ExpandableTextContent description;
    TextContent title;
    TextContent release;
    TextView actionBarTitle;
    ContactBar contacts;
    TitleImage titleImage;
    Gallery gallery;

    ScrollView scrollView;

    /**
     * Null until NewsDetailLoadTask finds the item; the task posts its updater only when this is
     * set.
     */
    NewsSummary news;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_newsdetail);

        final String newsId = getIntent().getStringExtra("news");
        currentCity = (CityItem)getIntent().getSerializableExtra("city");

        scrollView = (ScrollView) findViewById(R.id.sc_content);
        // Hidden here so nothing shows before loading; INVISIBLE keeps its layout space.
        scrollView.setVisibility(View.INVISIBLE);

        description = (ExpandableTextContent) findViewById(R.id.activity_newsdetail_content_description);
        release = (TextContent) findViewById(R.id.activity_newsdetail_content_release);
        title = (TextContent) findViewById(R.id.activity_newsdetail_content_title);
        actionBarTitle = (TextView) findViewById(R.id.activity_menu_actionbar_title);
        contacts = (ContactBar) findViewById(R.id.activity_newsdetail_content_contacts);
        gallery = (Gallery) findViewById(R.id.gallery);

        // The title image's text line and its icon are hidden for news, unlike the event screen,
        // where the title text shows the distance.
        ImageView image = (ImageView)findViewById(R.id.title_text_icon);
        image.setVisibility(View.GONE);

        TextView text = (TextView)findViewById(R.id.title_text);
        text.setVisibility(View.GONE);

        if (newsId != null) {
            NewsDetailLoadTask task = new NewsDetailLoadTask(this, this, newsId);
            task.start();
        } else {
            AppLog.logError("", "SOMETHINGS WRONG");
        }
    }
}
