/*
 * Shows one notice board item. onCreate inflates the layout, hides the scroll content, reads the
 * message id and city from the intent, keeps references to the views and then starts
 * BoardItemLoadTask. The task fills boardItem and posts BoardItemBinder, which writes into these
 * package-visible fields and reveals the content. Because the binder uses these view fields, every
 * lookup happens before the task is started.
 */
package cz.evrizo.mobile.smartcity.android.init.activities.municipalauthority;

import android.os.Bundle;
import android.view.View;
import android.widget.ScrollView;
import android.widget.TextView;

import cz.evrizo.mobile.smartcity.android.R;
import cz.evrizo.mobile.smartcity.android.init.auth.AuthEntry;
import cz.evrizo.mobile.smartcity.android.init.data.CityItem;
import cz.evrizo.mobile.smartcity.android.support.AppLog;
import cz.evrizo.mobile.smartcity.android.support.ui.BaseActivity;
import cz.evrizo.mobile.smartcity.android.support.ui.view.ContactBar;
import cz.evrizo.mobile.smartcity.android.support.ui.view.ExpandableTextContent;
import cz.evrizo.mobile.smartcity.android.support.ui.view.TextContent;

public class MunicipalAuthorityBoardItemDetailActivity extends BaseActivity {

    /** A log tag. */
    public static String logTag = MunicipalAuthorityBoardItemDetailActivity.class.getSimpleName();
    TextView actionBarTitle;
    TextView fromView;
    TextView toView;
    TextView categoryView;
    TextView departmentView;
    TextView personView;
    TextContent numberContent;
    TextContent titleContent;
    TextContent subjectContent;
    ExpandableTextContent descriptionContent;
    ContactBar contactBar;
    ScrollView contentScroll;
    AuthEntry boardItem;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_board_item_detail);

        contentScroll = (ScrollView) findViewById(R.id.sc_content);
        // INVISIBLE rather than GONE keeps the layout's space while the item loads; the binder
        // sets it VISIBLE.
        contentScroll.setVisibility(View.INVISIBLE);

        String boardMessageID = getIntent().getStringExtra("message");
        // currentCity comes from BaseActivity; the load task passes it to every storage call.
        currentCity = (CityItem) getIntent().getSerializableExtra("city");
        actionBarTitle = (TextView) findViewById(R.id.activity_menu_actionbar_title);
        titleContent = (TextContent) findViewById(R.id.activity_board_item_detail_title);
        fromView = (TextView) findViewById(R.id.activity_board_item_detail_from);
        toView = (TextView) findViewById(R.id.activity_board_item_detail_to);
        subjectContent = (TextContent) findViewById(R.id.activity_board_item_detail_subject);
        descriptionContent = (ExpandableTextContent) findViewById(R.id.activity_board_item_detail_detail);
        // The description heading is set once here, whatever the item later holds.
        descriptionContent.setTitleText(getString(R.string.description_cap));
        categoryView = (TextView) findViewById(R.id.activity_board_item_detail_category);
        departmentView = (TextView) findViewById(R.id.activity_board_item_detail_department);
        personView = (TextView) findViewById(R.id.activity_board_item_detail_person);
        numberContent = (TextContent) findViewById(R.id.activity_board_item_detail_number);
        contactBar = (ContactBar) findViewById(R.id.activity_board_item_detail_contact_bar);

        // Without a message id nothing loads, only an error is logged, and the content stays
        // invisible.
        if (boardMessageID != null)
            new BoardItemLoadTask(this, this, boardMessageID).start();
        else
            AppLog.logError("", "SOMETHINGS WRONG");

        // Action bar buttons are set up now, before loading, and again by the binder after
        // binding.
        setupActionBarButtons();
    }
}
