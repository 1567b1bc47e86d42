/*
 * Opens the list of the event's subcategories. The tap builds a POI selection sublist intent from
 * the menu item, the current city and subCategories, and starts it for a result with request code
 * 0.
 */
package cz.evrizo.mobile.smartcity.android.init.activities.actions_actualities;

import android.content.Intent;
import android.view.View;

import cz.evrizo.mobile.smartcity.android.CityIntentFactory;

class EventSubactionsClickListener implements View.OnClickListener {

    final EventDetailUpdater updater;

    EventSubactionsClickListener(EventDetailUpdater updater) {
        this.updater = updater;
    }

    @Override
    public void onClick(View v) {
        Intent selectionIntent = CityIntentFactory.createPoISelectionSublistIntent(updater.task.activity, updater.task.detailActivity.menuItem, updater.task.detailActivity.currentCity, updater.task.detailActivity.event.subCategories);

        updater.task.detailActivity.startActivityForResult(selectionIntent, 0);
    }
}
