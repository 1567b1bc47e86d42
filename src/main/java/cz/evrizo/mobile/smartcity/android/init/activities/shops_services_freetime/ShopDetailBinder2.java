/*
 * Built with a ShopLoadTask whose activity already holds shopDetail. run resolves each section
 * from one field, filling it when present and hiding it with View.GONE otherwise. Subcategories,
 * sub-services, eshop, appointment and the notification checkbox get listeners that keep this
 * binder, so they read shopDetail later through loader.activity. The saved notification state is
 * restored from PreferenceStore, and the scroll view appears last.
 */
package cz.evrizo.mobile.smartcity.android.init.activities.shops_services_freetime;

import android.view.View;

import cz.evrizo.mobile.smartcity.android.R;
import cz.evrizo.mobile.smartcity.android.support.AppUtils;
import cz.evrizo.mobile.smartcity.android.support.api.PreferenceStore;

/**
 * Fills the shop detail screen from loader.activity.shopDetail. Every statement touches
 * views, so this must run on the UI thread.
 */
class ShopDetailBinder2 implements Runnable {

    /**
     * run dereferences loader.activity.shopDetail throughout, so it must be non-null before this
     * binder runs.
     */
    final ShopLoadTask loader;

    ShopDetailBinder2(ShopLoadTask loader) {
        this.loader = loader;
    }

    @Override
    public void run() {
        // The header title shows the formatted distance. The subtitle is set only when categories
        // is non-null.
        loader.activity.titleImage.setTitleText(AppUtils.formatDistance((float) loader.activity.shopDetail.distance));
        if (loader.activity.shopDetail.categories != null)
            loader.activity.titleImage.setSubTitleText(loader.activity.shopDetail.categoriesText());

        // With a null title, the action bar and the title row keep their current text.
        if (loader.activity.shopDetail.title != null) {
            loader.activity.actionBarTitle.setText(loader.activity.shopDetail.title);
            loader.activity.titleContent.setContentText(loader.activity.shopDetail.title);
        }

        // Text rows need length() > 1, so a one-character value such as "-" hides the row like
        // null or empty. A value such as "Main St 5" is shown.
        if (loader.activity.shopDetail.address != null && loader.activity.shopDetail.address.length() > 1) {
            loader.activity.locationContent.setContentText(loader.activity.shopDetail.address);
        } else {
            loader.activity.locationContent.setVisibility(View.GONE);
        }

        // Only a null location hides navigation. bind still receives the address and title even if
        // they are null.
        if (loader.activity.shopDetail.location != null) {
            loader.activity.navigationBar.bind(
                    loader.activity.currentCity,
                    loader.activity.shopDetail.location,
                    loader.activity.shopDetail.address,
                    loader.activity.shopDetail.title,
                    loader.activity, loader.activity.appServices);
        } else {
            loader.activity.navigationBar.setVisibility(View.GONE);
        }

        if (loader.activity.shopDetail.openingHours != null && loader.activity.shopDetail.openingHours.length() > 1) {
            loader.activity.businessHoursContent.setContentText(loader.activity.shopDetail.openingHours);
        } else {
            loader.activity.businessHoursContent.setVisibility(View.GONE);
        }


        if (loader.activity.shopDetail.priceList != null && loader.activity.shopDetail.priceList.length() > 1) {
            loader.activity.priceListContent.setContentText(loader.activity.shopDetail.priceList);
        } else {
            loader.activity.priceListContent.setVisibility(View.GONE);
        }

        if (loader.activity.shopDetail.services != null && loader.activity.shopDetail.services.length() > 1) {
            loader.activity.servicesContent.setContentText(loader.activity.shopDetail.services);
        } else {
            loader.activity.servicesContent.setVisibility(View.GONE);
        }

        if (loader.activity.shopDetail.payment != null && loader.activity.shopDetail.payment.length() > 1) {
            loader.activity.paymentOptionsContent.setContentText(loader.activity.shopDetail.payment);
        } else {
            loader.activity.paymentOptionsContent.setVisibility(View.GONE);
        }

        // The traffic row shows the transfer field under the same rule.
        if (loader.activity.shopDetail.transfer != null && loader.activity.shopDetail.transfer.length() > 1) {
            loader.activity.trafficContent.setContentText(loader.activity.shopDetail.transfer);
        } else {
            loader.activity.trafficContent.setVisibility(View.GONE);
        }


        if (loader.activity.shopDetail.description != null && loader.activity.shopDetail.description.length() > 1) {
            loader.activity.descriptionContent.setContentText(loader.activity.shopDetail.description);
        } else {
            loader.activity.descriptionContent.setVisibility(View.GONE);
        }

        // Subcategories and sub-services only switch their layouts to VISIBLE. Without them, each
        // layout keeps its existing visibility and no listener is set.
        if (loader.activity.shopDetail.subcategories != null && loader.activity.shopDetail.subcategories.length > 0) {
            loader.activity.subactionLayout.setVisibility(View.VISIBLE);
            loader.activity.subactionsButton.setOnClickListener(new ShopExtraClickListener(this));
        }


        if (loader.activity.shopDetail.subServices != null && loader.activity.shopDetail.subServices.length > 0) {
            loader.activity.relatedLayout.setVisibility(View.VISIBLE);
            loader.activity.relatedButton.setOnClickListener(new ShopNoOpClickListener(this));
        }

        // parking and related are hidden on null or size 0. Otherwise populate gets a localized
        // heading, the list, the activity and the city.
        if (loader.activity.shopDetail.parking == null || loader.activity.shopDetail.parking.size() == 0) {
            loader.activity.parkingBar.setVisibility(View.GONE);
        } else {
            loader.activity.parkingBar.populate(loader.activity.getString(R.string.parking_lot_cap), loader.activity.shopDetail.parking, loader.activity, loader.activity.currentCity);

        }

        if (loader.activity.shopDetail.related == null || loader.activity.shopDetail.related.size() == 0) {
            loader.activity.contactsBar.setVisibility(View.GONE);
        } else {
            loader.activity.contactsBar.populate(loader.activity.getString(R.string.contacts_cap), loader.activity.shopDetail.related, loader.activity, loader.activity.currentCity);
        }

        // The gallery is set up only for a non-empty media list, with shopDetail.section passed
        // along.
        if (loader.activity.shopDetail.media != null && loader.activity.shopDetail.media.size() > 0) {
            loader.activity.galleryView.setup(loader.activity.getString(R.string.multimedia_cap), loader.activity.shopDetail.media, loader.activity.currentCity, loader.activity.appDataStore, loader.activity, loader.activity.shopDetail.section);
        } else {
            loader.activity.galleryView.setVisibility(View.GONE);
        }

        // linksLayout is hidden only when eshop and appointment are both null or empty; otherwise
        // each button is hidden or wired separately. Any non-empty value counts here, unlike the
        // length() > 1 text rule, so a one-character link still shows.
        if ((loader.activity.shopDetail.eshop == null || loader.activity.shopDetail.eshop.length() == 0) && (loader.activity.shopDetail.appointment == null || loader.activity.shopDetail.appointment.length() == 0)) {
            loader.activity.linksLayout.setVisibility(View.GONE);
        } else {
            if (loader.activity.shopDetail.eshop == null || loader.activity.shopDetail.eshop.length() == 0) {
                loader.activity.eshopButton.setVisibility(View.GONE);
            } else {
                loader.activity.eshopButton.setOnClickListener(new ShopWebsiteClickListener(this));
            }

            if (loader.activity.shopDetail.appointment == null || loader.activity.shopDetail.appointment.length() == 0) {
                loader.activity.appButton.setVisibility(View.GONE);
            } else {
                loader.activity.appButton.setOnClickListener(new ShopSecondWebsiteClickListener(this));
            }
        }


        // A null header or body is replaced by an empty string before setText.
        loader.activity.notHeaderText.setText(loader.activity.shopDetail.header != null ? loader.activity.shopDetail.header : "");
        loader.activity.notBodyText.setText(loader.activity.shopDetail.body != null ? loader.activity.shopDetail.body : "");

        // Attached before setChecked below. setChecked does not fire an OnClickListener, so
        // restoring the saved state triggers no ShopFavoriteTask.
        loader.activity.notCheckBox.setOnClickListener(new ShopFavoriteClickListener(this));

        PreferenceStore ps = new PreferenceStore(loader.activity);
        // Saved state is keyed by the city id and the shop id.
        loader.activity.notCheckBox.setChecked(ps.isShopNotificationEnabled(loader.activity.currentCity.id, loader.activity.shopDetail.id));


        // The scroll view becomes visible only after the action bar buttons are set, so the screen
        // appears with all rows already resolved.
        loader.activity.setupActionBarButtons();

        loader.activity.contentScroll.setVisibility(View.VISIBLE);
    }

}
