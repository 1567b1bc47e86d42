/*
 * Maps taps in the root menu list to actions. The first row opens multimedia, and each later row
 * becomes an intent for the matching entry of the activity's menuItems.
 */
package cz.evrizo.mobile.smartcity.android.init.activities;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import cz.evrizo.mobile.smartcity.android.CityIntentFactory;
import cz.evrizo.mobile.smartcity.android.init.data.model.ActionItem;

class MenuItemClickListener2 implements AdapterView.OnItemClickListener {
    final CityRootMenuActivity activity;

    MenuItemClickListener2(CityRootMenuActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // position 0 is the multimedia entry, menu items follow it
        if((position-1 >= 0) && (position-1 < activity.menuItems.size())) {
            // Row 3 maps to menuItems index 2, and rows past the end of the list match neither
            // branch and do nothing.
            Intent intent = CityIntentFactory.createIntentForMenuItem(activity, (ActionItem) activity.menuItems.get(position-1), activity.currentCity);

            // A null intent from the factory leaves the tap without effect.
            if (intent != null) {
                activity.startActivityForResult(intent, 0);
            }
        } else if (position == 0) {
            activity.openMultimedia();
        }
    }
}
