package cz.evrizo.mobile.smartcity.android.init.activities.shops_services_freetime;

import android.content.Intent;
import android.view.View;

import cz.evrizo.mobile.smartcity.android.CityIntentFactory;
import cz.evrizo.mobile.smartcity.android.init.data.model.ContactItem;

/**
 * Opens appointment by wrapping it in a "web" ContactItem, so it goes through the same action path as
 * other web contacts.
 */
class ShopSecondWebsiteClickListener implements View.OnClickListener {

    final ShopDetailBinder2 binder;

    ShopSecondWebsiteClickListener(ShopDetailBinder2 binder) {
        this.binder = binder;
    }

    @Override
    public void onClick(View v) {
        ContactItem contact = new ContactItem();

        contact.actionType = "web";
        // The URL is read at click time, not when the listener was attached.
        contact.data = binder.loader.activity.shopDetail.appointment;

        Intent intent = CityIntentFactory.createContactActionIntent(contact, binder.loader.activity.currentCity, binder.loader.activity);

        binder.loader.activity.startActivityForResult(intent, 0);

    }
}
