/*
 * Sets up the section detail screen: it hides the scroll content, reads city, section id, menu and
 * parent id from the intent, and starts SectionDetailLoadTask with this activity as both target
 * and host.
 */
package cz.evrizo.mobile.smartcity.android.init.activities.municipalauthority;

import android.os.Bundle;
import android.view.View;
import android.widget.ScrollView;

import cz.evrizo.mobile.smartcity.android.R;
import cz.evrizo.mobile.smartcity.android.init.data.model.ActionItem;
import cz.evrizo.mobile.smartcity.android.init.auth.AuthPlace;
import cz.evrizo.mobile.smartcity.android.init.data.CityItem;
import cz.evrizo.mobile.smartcity.android.support.ui.BaseActivity;

public class MunicipalAuthoritySectionDetailActivity extends BaseActivity {

    /** A log tag. */
    public static String logTag = MunicipalAuthoritySectionDetailActivity.class.getSimpleName();
    /**
     * These fields are package-visible so the same-package load task can read them and store the
     * loaded section.
     */
    String sectionId;
    ActionItem menu;
    AuthPlace section;
    ScrollView contentScroll;
    String parentId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_section_item_detail);

        contentScroll = (ScrollView) findViewById(R.id.sc_content);
        contentScroll.setVisibility(View.INVISIBLE);

        currentCity = (CityItem) getIntent().getSerializableExtra("city");
        sectionId = (String) getIntent().getSerializableExtra("id");
        menu = (ActionItem) getIntent().getSerializableExtra("menu");
        parentId = (String) getIntent().getSerializableExtra("parent");

        // Only the section id and the city are required; menu and parent may be null. When either
        // required value is missing no task starts, the activity stays open and its content stays
        // invisible.
        if (sectionId != null && currentCity != null) {
            SectionDetailLoadTask task = new SectionDetailLoadTask(this, this);
            task.start();
        }
    }
}
