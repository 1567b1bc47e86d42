/*
 * Shows one sorted-waste container. It reads the container id and city from the launching intent,
 * looks up the title, location and description views, and starts ContainerDetailLoadTask when an
 * id is present. The scroll content starts invisible and is not shown again in this file.
 */
package cz.evrizo.mobile.smartcity.android.init.activities.pubservices;

import android.os.Bundle;
import android.view.View;
import android.widget.ScrollView;
import android.widget.TextView;

import cz.evrizo.mobile.smartcity.android.R;
import cz.evrizo.mobile.smartcity.android.init.data.CityItem;
import cz.evrizo.mobile.smartcity.android.init.services.ServiceWaste;
import cz.evrizo.mobile.smartcity.android.support.AppLog;
import cz.evrizo.mobile.smartcity.android.support.ui.BaseActivity;
import cz.evrizo.mobile.smartcity.android.support.ui.view.TextContent;
import cz.evrizo.mobile.smartcity.android.support.ui.view.TitleImage;

public class SortedWasteCointainerDetailActivity extends BaseActivity {

    public static String TAG = SortedWasteCointainerDetailActivity.class.getSimpleName();

    TextView titleView;
    TextContent titleContent;
    TextContent locationContent;
    TextContent descriptionContent;
    TitleImage titleImage;

    /**
     * Package-private fields for the views and the loaded container, reachable from same-package
     * classes such as the load task given this activity.
     */
    ScrollView contentScroll;

    ServiceWaste container;

    String containerId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sorted_waste_container_detail);

        contentScroll = (ScrollView) findViewById(R.id.sc_content);
        contentScroll.setVisibility(View.INVISIBLE);

        containerId = (String) this.getIntent().getSerializableExtra("id");
        currentCity = (CityItem) this.getIntent().getSerializableExtra("city");

        titleView = (TextView) findViewById(R.id.activity_menu_actionbar_title);
        titleContent = (TextContent) findViewById(R.id.aswcd_title);
        locationContent = (TextContent) findViewById(R.id.aswcd_location);
        descriptionContent = (TextContent) findViewById(R.id.aswcd_description);

        // Only the id is checked, so a missing city does not stop the task; without an id, an
        // error is logged and nothing is loaded.
        if (containerId != null) {
            ContainerDetailLoadTask task = new ContainerDetailLoadTask(this, this);
            task.start();
        } else {
            AppLog.logError("", "SOMETHINGS WRONG");
        }
    }

}
