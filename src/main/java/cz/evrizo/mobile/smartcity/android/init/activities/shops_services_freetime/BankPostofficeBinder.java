/*
 * Fills the bank or post-office detail screen from loader.detailActivity.postofficeData once
 * BankPostofficeLoadTask has loaded it and handed this Runnable to postToUi. Each text row is
 * filled when its field has content and hidden with View.GONE otherwise. List rows are populated
 * or hidden the same way. It attaches click listeners for related items, eShop, application and
 * the notification checkbox. Each listener keeps this binder and reaches the data back through its
 * loader. The checkbox is restored from PreferenceStore, and the scroll view is shown last.
 */
package cz.evrizo.mobile.smartcity.android.init.activities.shops_services_freetime;

import android.view.View;

import cz.evrizo.mobile.smartcity.android.R;
import cz.evrizo.mobile.smartcity.android.support.AppUtils;
import cz.evrizo.mobile.smartcity.android.support.api.PreferenceStore;

 class BankPostofficeBinder implements Runnable {

    /**
     * This is the task that loaded the data, and every view and field is reached through its
     * detailActivity. The loader posts this binder only when postofficeData is non-null.
     */
    final BankPostofficeLoadTask loader;

    BankPostofficeBinder(BankPostofficeLoadTask loader) {
        this.loader = loader;
    }

    @Override
    public void run() {

        // The formatted distance becomes the header image title. The categories text is added as
        // the subtitle only when categories is non-null.
        loader.detailActivity.titleImage.setTitleText(AppUtils.formatDistance((float) loader.detailActivity.postofficeData.distance));
        if (loader.detailActivity.postofficeData.categories != null)
            loader.detailActivity.titleImage.setSubTitleText(loader.detailActivity.postofficeData.categoriesText());

        // With a null title, both title views keep the text they already had.
        if (loader.detailActivity.postofficeData.title != null) {
            loader.detailActivity.actionBarTitle.setText(loader.detailActivity.postofficeData.title);
            loader.detailActivity.title.setContentText(loader.detailActivity.postofficeData.title);
        }

        // Text rows require length() > 1, so a one-character value such as "-" hides the row just
        // like null or empty. A value such as "Main St 5" is shown.
        if (loader.detailActivity.postofficeData.address != null && loader.detailActivity.postofficeData.address.length() > 1) {
            loader.detailActivity.location.setContentText(loader.detailActivity.postofficeData.address);
        } else {
            loader.detailActivity.location.setVisibility(View.GONE);
        }


        if (loader.detailActivity.postofficeData.location != null) {
            // Only a missing location hides the navigation bar. bind still gets the address and
            // title, even if they were null or hidden above.
            loader.detailActivity.navigation.bind(
                    loader.detailActivity.currentCity,
                    loader.detailActivity.postofficeData.location,
                    loader.detailActivity.postofficeData.address,
                    loader.detailActivity.postofficeData.title,
                    loader.detailActivity, loader.detailActivity.appServices);
        } else {
            loader.detailActivity.navigation.setVisibility(View.GONE);
        }

        if (loader.detailActivity.postofficeData.opening != null && loader.detailActivity.postofficeData.opening.length() > 1) {
            loader.detailActivity.businessHours.setContentText(loader.detailActivity.postofficeData.opening);
        } else {
            loader.detailActivity.businessHours.setVisibility(View.GONE);
        }


        // The model keeps the price list ("prl") in its String field parking.
        if (loader.detailActivity.postofficeData.parking != null && loader.detailActivity.postofficeData.parking.length() > 1) {
            loader.detailActivity.priceList.setContentText(loader.detailActivity.postofficeData.parking);
        } else {
            loader.detailActivity.priceList.setVisibility(View.GONE);
        }

        if (loader.detailActivity.postofficeData.services != null && loader.detailActivity.postofficeData.services.length() > 1) {
            loader.detailActivity.services.setContentText(loader.detailActivity.postofficeData.services);
        } else {
            loader.detailActivity.services.setVisibility(View.GONE);
        }

        if (loader.detailActivity.postofficeData.payment != null && loader.detailActivity.postofficeData.payment.length() > 1) {
            loader.detailActivity.paymentOptions.setContentText(loader.detailActivity.postofficeData.payment);
        } else {
            loader.detailActivity.paymentOptions.setVisibility(View.GONE);
        }

        if (loader.detailActivity.postofficeData.tariff != null && loader.detailActivity.postofficeData.tariff.length() > 1) {
            loader.detailActivity.traffic.setContentText(loader.detailActivity.postofficeData.tariff);
        } else {
            loader.detailActivity.traffic.setVisibility(View.GONE);
        }


        if (loader.detailActivity.postofficeData.description != null && loader.detailActivity.postofficeData.description.length() > 1) {
            loader.detailActivity.description.setContentText(loader.detailActivity.postofficeData.description);
        } else {
            loader.detailActivity.description.setVisibility(View.GONE);
        }

        // Lists are hidden on null or size 0. Otherwise populate gets a localized heading, the
        // items, the activity and the current city.
        if (loader.detailActivity.postofficeData.relatedItems == null || loader.detailActivity.postofficeData.relatedItems.size() == 0) {
            loader.detailActivity.contacts.setVisibility(View.GONE);
        } else {
            loader.detailActivity.contacts.populate(loader.detailActivity.getString(R.string.contacts_cap), loader.detailActivity.postofficeData.relatedItems, loader.detailActivity, loader.detailActivity.currentCity);
        }

        if (loader.detailActivity.postofficeData.rating != null && loader.detailActivity.postofficeData.rating.length() > 1) {
            loader.detailActivity.exchange.setContentText(loader.detailActivity.postofficeData.rating);
        } else {
            loader.detailActivity.exchange.setVisibility(View.GONE);
        }

        if (loader.detailActivity.postofficeData.parkingSpaces == null || loader.detailActivity.postofficeData.parkingSpaces.size() == 0) {
            loader.detailActivity.parking.setVisibility(View.GONE);
        } else {
            loader.detailActivity.parking.populate(loader.detailActivity.getString(R.string.parking_lot_cap), loader.detailActivity.postofficeData.parkingSpaces, loader.detailActivity, loader.detailActivity.currentCity);
        }

        // There is no else branch, so with no subServices the related layout keeps the visibility
        // it already has. The listener attached here ignores clicks.
        if (loader.detailActivity.postofficeData.subServices != null && loader.detailActivity.postofficeData.subServices.length > 0) {
            loader.detailActivity.relatedLayout.setVisibility(View.VISIBLE);
            loader.detailActivity.related.setOnClickListener(new BankPostofficeNoOpClickListener(this));
        }

        // linksLayout is hidden only when eShop and application are both null or empty; otherwise
        // each button is hidden or wired on its own. Here any non-empty value counts, unlike the
        // length() > 1 rule of the text rows, so a single character still shows a button.
        if ((loader.detailActivity.postofficeData.eShop == null || loader.detailActivity.postofficeData.eShop.length() == 0) && (loader.detailActivity.postofficeData.application == null || loader.detailActivity.postofficeData.application.length() == 0)) {
            loader.detailActivity.linksLayout.setVisibility(View.GONE);
        } else {
            if (loader.detailActivity.postofficeData.eShop == null || loader.detailActivity.postofficeData.eShop.length() == 0) {
                loader.detailActivity.eshop.setVisibility(View.GONE);
            } else {
                loader.detailActivity.eshop.setOnClickListener(new BankPostofficeWebsiteClickListener(this));
            }

            if (loader.detailActivity.postofficeData.application == null || loader.detailActivity.postofficeData.application.length() == 0) {
                loader.detailActivity.app.setVisibility(View.GONE);
            } else {
                loader.detailActivity.app.setOnClickListener(new BankPostofficeSecondWebsiteClickListener(this));
            }
        }

        loader.detailActivity.notHeader.setText(loader.detailActivity.postofficeData.newsHeader != null ? loader.detailActivity.postofficeData.newsHeader : "");
        loader.detailActivity.notBody.setText(loader.detailActivity.postofficeData.newsBody != null ? loader.detailActivity.postofficeData.newsBody : "");

        // The listener is attached before setChecked below. setChecked does not fire an
        // OnClickListener, so restoring the saved state starts no register or unregister task.
        loader.detailActivity.notCheckBox.setOnClickListener(new BankPostofficeFavoriteClickListener(this));

        PreferenceStore ps = new PreferenceStore(loader.activity);
        // State is read through isShopNotificationEnabled, keyed by the city id and the
        // postoffice id.
        loader.detailActivity.notCheckBox.setChecked(ps.isShopNotificationEnabled(loader.detailActivity.currentCity.id, loader.detailActivity.postofficeData.id));


        // Action bar buttons are set up only after the data is bound. The scroll view is revealed
        // last, so the screen appears with every row already filled or hidden.
        loader.detailActivity.setupActionBarButtons();

        loader.detailActivity.contentScroll.setVisibility(View.VISIBLE);
    }

}
