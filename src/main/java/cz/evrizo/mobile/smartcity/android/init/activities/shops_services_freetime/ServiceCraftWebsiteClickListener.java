package cz.evrizo.mobile.smartcity.android.init.activities.shops_services_freetime;

import android.content.Intent;
import android.view.View;

import cz.evrizo.mobile.smartcity.android.CityIntentFactory;
import cz.evrizo.mobile.smartcity.android.init.data.model.ContactItem;

class ServiceCraftWebsiteClickListener implements View.OnClickListener {

    final ServiceCraftBinder binder;

    ServiceCraftWebsiteClickListener(ServiceCraftBinder binder) {
        this.binder = binder;
    }

    @Override
    public void onClick(View v) {

        // The e-shop URL is wrapped as a "web" contact so the shared contact-action intent opens
        // it. This is attached only for a non-empty eshop.
        ContactItem contact = new ContactItem();
        contact.actionType = "web";
        contact.data = binder.task.activity.craftData.eshop;
        Intent intent = CityIntentFactory.createContactActionIntent(contact, binder.task.activity.currentCity, binder.task.activity);
        binder.task.activity.startActivityForResult(intent, 0);
    }
}
