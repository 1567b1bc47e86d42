/*
 * Opens the parking meter list for the current street zone. onClick builds an ActionItem titled
 * with show_parking_meters and copies the icon and selected icon from the activity's menu when one
 * exists. It passes the item, the zone and the city to CityIntentFactory and starts the intent
 * with request code 0.
 */
package cz.evrizo.mobile.smartcity.android.init.activities.trafic;

import android.content.Intent;
import android.view.View;

import cz.evrizo.mobile.smartcity.android.CityIntentFactory;
import cz.evrizo.mobile.smartcity.android.R;
import cz.evrizo.mobile.smartcity.android.init.data.model.ActionItem;

class StreetZonesDetailClickListener implements View.OnClickListener {
	final StreetZonesViewSetup viewSetup;

    StreetZonesDetailClickListener(StreetZonesViewSetup viewSetup) {
        this.viewSetup = viewSetup;
    }

    @Override
    public void onClick(View v) {

        ActionItem actionItem = new ActionItem();

        actionItem.setTitle(viewSetup.loadTask.activity.getString(R.string.show_parking_meters));
        // With a null menu the item carries only its title.
        if (viewSetup.loadTask.activity.menu != null) {
            actionItem.setIcon(viewSetup.loadTask.activity.menu.getIcon());
            actionItem.setSelectedIcon(viewSetup.loadTask.activity.menu.getSelectedIcon());
        }

        Intent intent = CityIntentFactory.createStreetZonesPoiIntent(viewSetup.loadTask.activity, viewSetup.loadTask.activity.zone, viewSetup.loadTask.activity.currentCity, actionItem);

        viewSetup.loadTask.activity.startActivityForResult(intent, 0);
    }
}
