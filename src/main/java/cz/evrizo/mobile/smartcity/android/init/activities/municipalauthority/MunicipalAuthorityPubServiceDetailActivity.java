package cz.evrizo.mobile.smartcity.android.init.activities.municipalauthority;

import android.os.Bundle;
import android.view.View;
import android.widget.ScrollView;

import cz.evrizo.mobile.smartcity.android.R;
import cz.evrizo.mobile.smartcity.android.init.data.model.ActionItem;
import cz.evrizo.mobile.smartcity.android.init.data.CityItem;
import cz.evrizo.mobile.smartcity.android.init.services.ServiceGroup;
import cz.evrizo.mobile.smartcity.android.support.ui.BaseActivity;

/**
 * Detail screen for one public service, filled by PubServiceLoadTask and PubServiceBinder.
 */
public class MunicipalAuthorityPubServiceDetailActivity extends BaseActivity {

    /** A log tag. */
    public static String logTag = MunicipalAuthorityPubServiceDetailActivity.class.getSimpleName();

    String parentItemId;
    String itemId;
    ActionItem menu;
    ScrollView contentScroll;
    ServiceGroup pubService;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_pubservice_item_detail);

        contentScroll = (ScrollView) findViewById(R.id.sc_content);
        contentScroll.setVisibility(View.INVISIBLE);

        currentCity = (CityItem) getIntent().getSerializableExtra("city");
        menu = (ActionItem) getIntent().getSerializableExtra("menu");
        itemId = (String) getIntent().getSerializableExtra("item");
        parentItemId = (String) getIntent().getSerializableExtra("parentitem");

        // parentItemId is what PubServiceLoadTask loads when the service is not yet stored; it is
        // null for a service of the root list. If any other extra is missing, nothing loads and
        // the screen stays open but invisible.
        if (itemId != null && menu != null && currentCity != null) {
            PubServiceLoadTask task = new PubServiceLoadTask(this, this);
            task.start();
        }
    }

}
