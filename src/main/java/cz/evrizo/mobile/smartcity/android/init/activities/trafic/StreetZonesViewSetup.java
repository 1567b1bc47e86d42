/*
 * Builds the street zone detail screen on the UI thread from the data StreetZonesLoadTask2 stored
 * on the activity. It binds or hides navigation and inflates one item per known zone id into the
 * list. It then sets the action bar title to the street, wires the show-meters button and reveals
 * contentView.
 */
package cz.evrizo.mobile.smartcity.android.init.activities.trafic;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cz.evrizo.mobile.smartcity.android.R;
import cz.evrizo.mobile.smartcity.android.support.ui.view.ExpandableTextContent;
import cz.evrizo.mobile.smartcity.android.support.ui.view.NavigationBar;
import cz.evrizo.mobile.smartcity.android.support.ui.view.SmartButton;
import cz.evrizo.mobile.smartcity.android.support.ui.view.TextContent;

@SuppressWarnings("deprecation")
class StreetZonesViewSetup implements Runnable {
    StreetZonesLoadTask2 loadTask;

    StreetZonesViewSetup(StreetZonesLoadTask2 loadTask) {
        this.loadTask = loadTask;
    }

    public void run() {
        // Nothing was loaded (missing zone or failed request)
        if (loadTask.activity.zone == null) {
            return;
        }

        TextView actionbarTitle =  (TextView) loadTask.activity.findViewById(R.id.activity_menu_actionbar_title);
        SmartButton showMeters = (SmartButton) loadTask.activity.findViewById(R.id.aszd_show_meters);
        NavigationBar navigation = (NavigationBar) loadTask.activity.findViewById(R.id.aszd_show_navigation);

        if(loadTask.activity.zone.location!=null){
            // The location name passed is null, so only the title accompanies the location.
            navigation.bind(loadTask.activity.currentCity,loadTask.activity.zone.location,null, loadTask.activity.zone.title, loadTask.activity,loadTask.activity.appServices);
        }
        else{
            navigation.setVisibility(View.GONE);
        }

        LinearLayout list = (LinearLayout) loadTask.activity.findViewById(R.id.aszd_list);

        View item;
        ExpandableTextContent description;
        TextContent priceList;

        // Ids absent from zoneNames are skipped. A price row appears only when zoneAreas holds a
        // non-null value for the id.
        for (String key : loadTask.activity.zone.zoneIds) {
            if (loadTask.activity.zoneNames.containsKey(key)) {
                item = loadTask.activity.getLayoutInflater().inflate(R.layout.activity_streetzone_item, null);
                description = (ExpandableTextContent) item.findViewById(R.id.description);
                priceList = (TextContent) item.findViewById(R.id.price_list);

                description.setTitleText(loadTask.activity.zoneNames.get(key));
                description.setContentText(loadTask.activity.zoneCodes.get(key));

                if (loadTask.activity.zoneAreas.get(key) != null) priceList.setContentText(loadTask.activity.zoneAreas.get(key));
                else priceList.setVisibility(View.GONE);

                // Each item is inserted at index 1, so the list must already hold at least one
                // child. Items end up in reverse order: ids [A, B, C] give the first child, then
                // C, B, A.
                list.addView(item, 1);
            }
        }

        actionbarTitle.setText(loadTask.activity.zone.title);

        showMeters.setOnClickListener(new StreetZonesDetailClickListener(this));

        loadTask.activity.setupActionBarButtons();
        // contentView becomes visible only after every item has been added.
        loadTask.activity.contentView.setVisibility(View.VISIBLE);
    }
}
