package cz.evrizo.mobile.smartcity.android.init.activities.shops_services_freetime;

import android.content.Intent;
import android.view.View;

import cz.evrizo.mobile.smartcity.android.CityIntentFactory;

/**
 * Starts an SMS pre-intent for craftData.phoneNumbers. The binder attaches it only when
 * phoneNumbers is non-empty.
 */
class ServiceCraftMapClickListener implements View.OnClickListener {

    final ServiceCraftBinder binder;

    ServiceCraftMapClickListener(ServiceCraftBinder binder) {
        this.binder = binder;
    }

    @Override
    public void onClick(View v) {
        Intent intent = CityIntentFactory.createSmsPreIntent(binder.task.parentActivity, binder.task.activity.link,
                binder.task.activity.currentCity, binder.task.activity.craftData.phoneNumbers);
        binder.task.activity.startActivityForResult(intent, 0);
    }
}
