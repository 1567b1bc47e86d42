package cz.evrizo.mobile.smartcity.android.init.activities.shops_services_freetime;

import android.content.Intent;
import android.view.View;

import cz.evrizo.mobile.smartcity.android.CityIntentFactory;
import cz.evrizo.mobile.smartcity.android.init.data.model.ContactItem;

class ServiceCraftReservationClickListener implements View.OnClickListener {

    final ServiceCraftBinder binder;

    ServiceCraftReservationClickListener(ServiceCraftBinder binder) {
        this.binder = binder;
    }

    @Override
    public void onClick(View v) {
        // The app URL is wrapped as a "web" contact so the shared contact-action intent opens it.
        // This is attached only for a non-empty appointment URL.
        ContactItem contact = new ContactItem();
        contact.actionType = "web";
        contact.data = binder.task.activity.craftData.appointment;
        Intent intent = CityIntentFactory.createContactActionIntent(contact, binder.task.activity.currentCity, binder.task.activity);
        binder.task.activity.startActivityForResult(intent, 0);
    }
}
