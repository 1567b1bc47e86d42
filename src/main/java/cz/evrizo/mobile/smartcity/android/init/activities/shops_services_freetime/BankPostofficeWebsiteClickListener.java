/*
 * Listener that the binder attaches to the eShop button only when postofficeData.eShop is
 * non-empty. It reaches the data through binder.loader.detailActivity.
 */
package cz.evrizo.mobile.smartcity.android.init.activities.shops_services_freetime;

import android.content.Intent;
import android.view.View;

import cz.evrizo.mobile.smartcity.android.CityIntentFactory;
import cz.evrizo.mobile.smartcity.android.init.data.model.ContactItem;

/**
 * Opens eShop as a "web" ContactItem through the shared contact action path. The URL is read at
 * click time.
 */
class BankPostofficeWebsiteClickListener implements View.OnClickListener {

    final BankPostofficeBinder binder;

    BankPostofficeWebsiteClickListener(BankPostofficeBinder binder) {
        this.binder = binder;
    }

    @Override
    public void onClick(View v) {
        ContactItem contact = new ContactItem();

        // The string is not checked here. It goes as ContactItem data into CityIntentFactory with
        // the current city, and the resulting intent is started from the detail activity.
        contact.actionType = "web";
        contact.data = binder.loader.detailActivity.postofficeData.eShop;

        Intent intent = CityIntentFactory.createContactActionIntent(contact, binder.loader.detailActivity.currentCity, binder.loader.detailActivity);

        binder.loader.detailActivity.startActivityForResult(intent, 0);
    }
}
