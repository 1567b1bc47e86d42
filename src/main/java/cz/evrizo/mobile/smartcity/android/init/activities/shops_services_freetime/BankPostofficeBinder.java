package cz.evrizo.mobile.smartcity.android.init.activities.shops_services_freetime;

import android.view.View;

import cz.evrizo.mobile.smartcity.android.R;
import cz.evrizo.mobile.smartcity.android.support.AppUtils;
import cz.evrizo.mobile.smartcity.android.support.api.PreferenceStore;

 /**
  * Fills the bank and post office screen from postofficeData. It is only posted once that data is
  * non-null.
  */
 class BankPostofficeBinder implements Runnable {

    final BankPostofficeLoadTask loader;

    BankPostofficeBinder(BankPostofficeLoadTask loader) {
        this.loader = loader;
    }

    @Override
    public void run() {

        // Distance is narrowed to float before formatting. The title text is always set.
        loader.activity40.titleImage.setTitleText(AppUtils.formatDistance((float) loader.activity40.postofficeData.distance));
        // A null subtitle is skipped, so the view keeps its old text.
        if (loader.activity40.postofficeData.categories != null)
            loader.activity40.titleImage.setSubTitleText(loader.activity40.postofficeData.categoriesText());

        // The headline feeds both the action bar and the title row. When it is null, neither is
        // touched.
        if (loader.activity40.postofficeData.title != null) {
            loader.activity40.actionBarTitle.setText(loader.activity40.postofficeData.title);
            loader.activity40.title.setContentText(loader.activity40.postofficeData.title);
        }

        // Text sections need length > 1, so a one-character value hides the row just as null does.
        if (loader.activity40.postofficeData.address != null && loader.activity40.postofficeData.address.length() > 1) {
            loader.activity40.location.setContentText(loader.activity40.postofficeData.address);
        } else {
            loader.activity40.location.setVisibility(View.GONE);
        }


        // Navigation needs only a non-null target. Address and headline may be null.
        if (loader.activity40.postofficeData.location != null) {
            loader.activity40.navigation.bind(
                    loader.activity40.currentCity,
                    loader.activity40.postofficeData.location,
                    loader.activity40.postofficeData.address,
                    loader.activity40.postofficeData.title,
                    loader.activity40, loader.activity40.appServices);
        } else {
            loader.activity40.navigation.setVisibility(View.GONE);
        }

        if (loader.activity40.postofficeData.opening != null && loader.activity40.postofficeData.opening.length() > 1) {
            loader.activity40.businessHours.setContentText(loader.activity40.postofficeData.opening);
        } else {
            loader.activity40.businessHours.setVisibility(View.GONE);
        }


        // The model keeps the price list ("prl") in its String field parking.
        if (loader.activity40.postofficeData.parking != null && loader.activity40.postofficeData.parking.length() > 1) {
            loader.activity40.priceList.setContentText(loader.activity40.postofficeData.parking);
        } else {
            loader.activity40.priceList.setVisibility(View.GONE);
        }

        if (loader.activity40.postofficeData.services != null && loader.activity40.postofficeData.services.length() > 1) {
            loader.activity40.services.setContentText(loader.activity40.postofficeData.services);
        } else {
            loader.activity40.services.setVisibility(View.GONE);
        }

        if (loader.activity40.postofficeData.payment != null && loader.activity40.postofficeData.payment.length() > 1) {
            loader.activity40.paymentOptions.setContentText(loader.activity40.postofficeData.payment);
        } else {
            loader.activity40.paymentOptions.setVisibility(View.GONE);
        }

        if (loader.activity40.postofficeData.tariff != null && loader.activity40.postofficeData.tariff.length() > 1) {
            loader.activity40.traffic.setContentText(loader.activity40.postofficeData.tariff);
        } else {
            loader.activity40.traffic.setVisibility(View.GONE);
        }


        if (loader.activity40.postofficeData.description != null && loader.activity40.postofficeData.description.length() > 1) {
            loader.activity40.description.setContentText(loader.activity40.postofficeData.description);
        } else {
            loader.activity40.description.setVisibility(View.GONE);
        }

        // Lists hide only when null or empty, so one contact is enough to show the list.
        if (loader.activity40.postofficeData.relatedItems == null || loader.activity40.postofficeData.relatedItems.size() == 0) {
            loader.activity40.contacts.setVisibility(View.GONE);
        } else {
            loader.activity40.contacts.populate(loader.activity40.getString(R.string.contacts_cap), loader.activity40.postofficeData.relatedItems, loader.activity40, loader.activity40.currentCity);
        }

        // Exchange follows the same length > 1 rule as the other text sections.
        if (loader.activity40.postofficeData.rating != null && loader.activity40.postofficeData.rating.length() > 1) {
            loader.activity40.exchange.setContentText(loader.activity40.postofficeData.rating);
        } else {
            loader.activity40.exchange.setVisibility(View.GONE);
        }

        if (loader.activity40.postofficeData.parkingSpaces == null || loader.activity40.postofficeData.parkingSpaces.size() == 0) {
            loader.activity40.parking.setVisibility(View.GONE);
        } else {
            loader.activity40.parking.populate(loader.activity40.getString(R.string.parking_lot_cap), loader.activity40.postofficeData.parkingSpaces, loader.activity40, loader.activity40.currentCity);
        }

        // This block is only ever switched to VISIBLE, and its button's listener does nothing.
        if (loader.activity40.postofficeData.subServices != null && loader.activity40.postofficeData.subServices.length > 0) {
            loader.activity40.relatedLayout.setVisibility(View.VISIBLE);
            loader.activity40.related.setOnClickListener(new BankPostofficeNoOpClickListener(this));
        }

        // The links row is hidden only when both URLs are null or empty. Otherwise each button
        // hides on its own.
        if ((loader.activity40.postofficeData.eShop == null || loader.activity40.postofficeData.eShop.length() == 0) && (loader.activity40.postofficeData.application == null || loader.activity40.postofficeData.application.length() == 0)) {
            loader.activity40.linksLayout.setVisibility(View.GONE);
        } else {
            if (loader.activity40.postofficeData.eShop == null || loader.activity40.postofficeData.eShop.length() == 0) {
                loader.activity40.eshop.setVisibility(View.GONE);
            } else {
                loader.activity40.eshop.setOnClickListener(new BankPostofficeWebsiteClickListener(this));
            }

            if (loader.activity40.postofficeData.application == null || loader.activity40.postofficeData.application.length() == 0) {
                loader.activity40.app.setVisibility(View.GONE);
            } else {
                loader.activity40.app.setOnClickListener(new BankPostofficeSecondWebsiteClickListener(this));
            }
        }

        // Null becomes an empty string before setText.
        loader.activity40.notHeader.setText(loader.activity40.postofficeData.newsHeader != null ? loader.activity40.postofficeData.newsHeader : "");
        loader.activity40.notBody.setText(loader.activity40.postofficeData.newsBody != null ? loader.activity40.postofficeData.newsBody : "");

        // The listener is attached before setChecked, and setChecked does not fire it. Restoring
        // state therefore starts no task.
        loader.activity40.notCheckBox.setOnClickListener(new BankPostofficeFavoriteClickListener(this));

        PreferenceStore ps = new PreferenceStore(loader.activity);
        // State is read through isShopNotificationEnabled, keyed by the city id and the
        // postoffice id.
        loader.activity40.notCheckBox.setChecked(ps.isShopNotificationEnabled(loader.activity40.currentCity.id, loader.activity40.postofficeData.id));


        loader.activity40.setupActionBarButtons();

        // The scroll container is revealed only after every section is bound.
        loader.activity40.contentScroll.setVisibility(View.VISIBLE);
    }

}
