/*
 * Opens the event's ticket link in the app's web view screen, titled with the event name, using a
 * plain startActivity without a result. The updater wires this listener only when the ticket
 * string is non-empty.
 */
package cz.evrizo.mobile.smartcity.android.init.activities.actions_actualities;

import android.content.Intent;
import android.view.View;

import cz.evrizo.mobile.smartcity.android.CityIntentFactory;

class TicketsClickListener implements View.OnClickListener {

    final EventDetailUpdater updater;

    TicketsClickListener(EventDetailUpdater updater) {
        this.updater = updater;
    }

    @Override
    public void onClick(View view) {
        Intent intent = CityIntentFactory.createWebViewIntent(updater.task.activity, updater.task.detailActivity.event.ticket, updater.task.detailActivity.event.title);
        updater.task.activity.startActivity(intent);
    }
}
