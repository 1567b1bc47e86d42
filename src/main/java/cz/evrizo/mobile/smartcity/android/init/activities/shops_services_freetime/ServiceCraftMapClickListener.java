/*
 * Builds the sub-list intent from the activity's link, current city and craftData.subcategories,
 * then starts it for a result.
 */
package cz.evrizo.mobile.smartcity.android.init.activities.shops_services_freetime;

import android.content.Intent;
import android.view.View;

import cz.evrizo.mobile.smartcity.android.CityIntentFactory;

/**
 * Starts the events sub-list for craftData.subcategories. The binder attaches it only when
 * subcategories is non-empty.
 */
class ServiceCraftMapClickListener implements View.OnClickListener {

    final ServiceCraftBinder binder;

    ServiceCraftMapClickListener(ServiceCraftBinder binder) {
        this.binder = binder;
    }

    @Override
    public void onClick(View v) {
        Intent intent = CityIntentFactory.createPoISelectionSublistIntent(binder.task.activity, binder.task.activity.link,
                binder.task.activity.currentCity, binder.task.activity.craftData.subcategories);
        // Request code 0 is used, so any result comes back to the detail activity's
        // onActivityResult.
        binder.task.activity.startActivityForResult(intent, 0);
    }
}
