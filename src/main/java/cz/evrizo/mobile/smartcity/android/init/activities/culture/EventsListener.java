/*
 * Handles clicks on the festival sub-events button by building an ActionItem that describes the
 * list and opening a point-of-interest selection sublist for the festival's subEventDates.
 */
package cz.evrizo.mobile.smartcity.android.init.activities.culture;

import android.content.Intent;
import android.view.View;

import cz.evrizo.mobile.smartcity.android.CityIntentFactory;
import cz.evrizo.mobile.smartcity.android.R;
import cz.evrizo.mobile.smartcity.android.init.data.model.ActionItem;

class EventsListener implements View.OnClickListener {
    final FestsDetailBinder binder;

    EventsListener(FestsDetailBinder binder) {
        this.binder = binder;
    }

    @Override
    public void onClick(View v) {

        // FestsDetailBinder attaches this listener only when subEventDates is non-null and
        // non-empty. The opened activity is started for a result with request code 0.
        ActionItem eventItem = new ActionItem();
        eventItem.setIcon("eventsIcon");
        eventItem.setSelectedIcon("#FF000000");
        eventItem.setTitle(binder.loader.activity.getString(R.string.event));

        Intent intent = CityIntentFactory.createPoISelectionSublistIntent(binder.loader.activity, eventItem,
                binder.loader.activity.currentCity,
                binder.loader.activity.festDetail.subEventDates);
        binder.loader.activity.startActivityForResult(intent, 0);
    }
}
