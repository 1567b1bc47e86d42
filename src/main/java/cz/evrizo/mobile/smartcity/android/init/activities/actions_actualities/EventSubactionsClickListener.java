package cz.evrizo.mobile.smartcity.android.init.activities.actions_actualities;

import android.content.Intent;
import android.view.View;

import cz.evrizo.mobile.smartcity.android.CityIntentFactory;

/**
 * Registered only when the event has sub-categories. It opens a point-of-interest sub-list for
 * them under the event's menu item.
 */
class EventSubactionsClickListener implements View.OnClickListener {

    final EventDetailUpdater updater;

    EventSubactionsClickListener(EventDetailUpdater updater) {
        this.updater = updater;
    }

    @Override
    public void onClick(View v) {
        Intent selectionIntent = CityIntentFactory.createPoISelectionSublistIntent(updater.task.activity, updater.task.activity2.menuItem, updater.task.activity2.currentCity, updater.task.activity2.event.subCategories);

        updater.task.activity2.startActivityForResult(selectionIntent, 0);
    }
}
