/*
 * Click handler for the sub-menu list that maps the clicked row to an item. For "view" items with
 * target WasteCollectionSchedule or StreetSweepingSchedule it starts the matching loader. For any
 * other item it opens the screen CityIntentFactory builds, and does nothing when that is null.
 */
package cz.evrizo.mobile.smartcity.android.init.activities;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import cz.evrizo.mobile.smartcity.android.CityIntentFactory;
import cz.evrizo.mobile.smartcity.android.init.data.model.ActionItem;

class SubMenuItemClickListener implements AdapterView.OnItemClickListener {

    final SubMenuActivity activity;

    SubMenuItemClickListener(SubMenuActivity subMenuActivity) {
        activity = subMenuActivity;
    }

    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Items sit after one header row, so the index is position - 1. For example, with 3 items,
        // positions 1 to 3 map to indexes 0 to 2, while 0 (header) and 4 (footer) are ignored.
        if ((position - 1) < 0 || ((position - 1) >= activity.items.size())) {
            // header - footer or invalid item
            return;
        }

        // Type and target id are compared ignoring case, so "VIEW" also matches.
        if (((ActionItem) activity.items.get(position - 1)).getType().compareToIgnoreCase("view") == 0) {
            if (((ActionItem) activity.items.get(position - 1)).getTargetId().compareToIgnoreCase("WasteCollectionSchedule") == 0) {
                (new WasteCollectionLoader(activity, activity, (ActionItem) activity.items.get(position - 1))).start();
            } else if (((ActionItem) activity.items.get(position - 1)).getTargetId().compareToIgnoreCase("StreetSweepingSchedule") == 0) {
                (new StreetSweepingLoader(activity, activity, (ActionItem) activity.items.get(position - 1))).start();
            } else {
                Intent intentNext = CityIntentFactory.createIntentForMenuItem(activity, (ActionItem) activity.items.get(position - 1), activity.currentCity);
                if (intentNext != null) {
                    activity.startActivityForResult(intentNext, 0);
                }
            }
        } else {
            Intent intentNext = CityIntentFactory.createIntentForMenuItem(activity, (ActionItem) activity.items.get(position - 1), activity.currentCity);
            if (intentNext != null) {
                activity.startActivityForResult(intentNext, 0);
            }
        }
    }
}
