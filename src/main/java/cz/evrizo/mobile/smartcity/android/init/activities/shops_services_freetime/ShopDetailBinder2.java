package cz.evrizo.mobile.smartcity.android.init.activities.shops_services_freetime;

import android.view.View;

import cz.evrizo.mobile.smartcity.android.R;
import cz.evrizo.mobile.smartcity.android.support.AppUtils;
import cz.evrizo.mobile.smartcity.android.support.api.PreferenceStore;

/**
 * Fills the shop detail screen from loader.detailActivity.shopDetail. Every statement touches
 * views, so this must run on the UI thread.
 */
class ShopDetailBinder2 implements Runnable {

    final ShopLoadTask loader;

    ShopDetailBinder2(ShopLoadTask loader) {
        this.loader = loader;
    }

    @Override
    public void run() {
        // Distance is narrowed to float before formatting. The title text is always set, even when
        // every optional field below is absent.
        loader.detailActivity.titleImage.setTitleText(AppUtils.formatDistance((float) loader.detailActivity.shopDetail.distance));
        // A null subtitle is skipped, so the view keeps whatever text it already had.
        if (loader.detailActivity.shopDetail.subtitle != null)
            loader.detailActivity.titleImage.setSubTitleText(loader.detailActivity.shopDetail.getSubtitle());

        // The headline feeds both the action bar and the title row. When it is null, neither view
        // is touched.
        if (loader.detailActivity.shopDetail.headline != null) {
            loader.detailActivity.actionBarTitle.setText(loader.detailActivity.shopDetail.headline);
            loader.detailActivity.titleContent.setContentText(loader.detailActivity.shopDetail.headline);
        }

        // Text sections need length > 1, so a one-character value is treated like an empty one.
        // For example, "-" hides the row and "ab" shows it.
        if (loader.detailActivity.shopDetail.address != null && loader.detailActivity.shopDetail.address.length() > 1) {
            loader.detailActivity.locationContent.setContentText(loader.detailActivity.shopDetail.address);
        } else {
            loader.detailActivity.locationContent.setVisibility(View.GONE);
        }

        // Navigation needs only a non-null target. Address and headline are passed through even
        // when null.
        if (loader.detailActivity.shopDetail.navigationTarget != null) {
            loader.detailActivity.navigationBar.setNavigation(
                    loader.detailActivity.currentCity,
                    loader.detailActivity.shopDetail.navigationTarget,
                    loader.detailActivity.shopDetail.address,
                    loader.detailActivity.shopDetail.headline,
                    loader.detailActivity, loader.detailActivity.appServices);
        } else {
            loader.detailActivity.navigationBar.setVisibility(View.GONE);
        }

        // Every text section below uses the same null or length > 1 rule, hiding its row with GONE
        // otherwise.
        if (loader.detailActivity.shopDetail.businessHours != null && loader.detailActivity.shopDetail.businessHours.length() > 1) {
            loader.detailActivity.businessHoursContent.setContentText(loader.detailActivity.shopDetail.businessHours);
        } else {
            loader.detailActivity.businessHoursContent.setVisibility(View.GONE);
        }


        if (loader.detailActivity.shopDetail.priceList != null && loader.detailActivity.shopDetail.priceList.length() > 1) {
            loader.detailActivity.priceListContent.setContentText(loader.detailActivity.shopDetail.priceList);
        } else {
            loader.detailActivity.priceListContent.setVisibility(View.GONE);
        }

        if (loader.detailActivity.shopDetail.services != null && loader.detailActivity.shopDetail.services.length() > 1) {
            loader.detailActivity.servicesContent.setContentText(loader.detailActivity.shopDetail.services);
        } else {
            loader.detailActivity.servicesContent.setVisibility(View.GONE);
        }

        if (loader.detailActivity.shopDetail.paymentOptions != null && loader.detailActivity.shopDetail.paymentOptions.length() > 1) {
            loader.detailActivity.paymentOptionsContent.setContentText(loader.detailActivity.shopDetail.paymentOptions);
        } else {
            loader.detailActivity.paymentOptionsContent.setVisibility(View.GONE);
        }

        if (loader.detailActivity.shopDetail.traffic != null && loader.detailActivity.shopDetail.traffic.length() > 1) {
            loader.detailActivity.trafficContent.setContentText(loader.detailActivity.shopDetail.traffic);
        } else {
            loader.detailActivity.trafficContent.setVisibility(View.GONE);
        }


        if (loader.detailActivity.shopDetail.description != null && loader.detailActivity.shopDetail.description.length() > 1) {
            loader.detailActivity.descriptionContent.setContentText(loader.detailActivity.shopDetail.description);
        } else {
            loader.detailActivity.descriptionContent.setVisibility(View.GONE);
        }

        // Unlike the text rows, this block is only ever switched to VISIBLE. A null or empty array
        // leaves the layout as it is.
        if (loader.detailActivity.shopDetail.subactions != null && loader.detailActivity.shopDetail.subactions.length > 0) {
            loader.detailActivity.subactionLayout.setVisibility(View.VISIBLE);
            loader.detailActivity.subactionsButton.setOnClickListener(new ShopExtraClickListener(this));
        }


        if (loader.detailActivity.shopDetail.related != null && loader.detailActivity.shopDetail.related.length > 0) {
            loader.detailActivity.relatedLayout.setVisibility(View.VISIBLE);
            // The related button gets a listener whose click does nothing.
            loader.detailActivity.relatedButton.setOnClickListener(new ShopNoOpClickListener(this));
        }

        // Lists use size() == 0 rather than the length > 1 rule, so a single parking lot or
        // contact is still shown.
        if (loader.detailActivity.shopDetail.parkingLots == null || loader.detailActivity.shopDetail.parkingLots.size() == 0) {
            loader.detailActivity.parkingBar.setVisibility(View.GONE);
        } else {
            loader.detailActivity.parkingBar.setList(loader.detailActivity.getString(R.string.parking_lot_cap), loader.detailActivity.shopDetail.parkingLots, loader.detailActivity, loader.detailActivity.currentCity);

        }

        if (loader.detailActivity.shopDetail.contacts == null || loader.detailActivity.shopDetail.contacts.size() == 0) {
            loader.detailActivity.contactsBar.setVisibility(View.GONE);
        } else {
            loader.detailActivity.contactsBar.setList(loader.detailActivity.getString(R.string.contacts_cap), loader.detailActivity.shopDetail.contacts, loader.detailActivity, loader.detailActivity.currentCity);
        }

        if (loader.detailActivity.shopDetail.multimedia != null && loader.detailActivity.shopDetail.multimedia.size() > 0) {
            // The gallery gets the host activity from the loader and the shop name.
            loader.detailActivity.galleryView.setGallery(loader.detailActivity.getString(R.string.multimedia_cap), loader.detailActivity.shopDetail.multimedia, loader.detailActivity.currentCity, loader.detailActivity.appDataStore, loader.activity, loader.detailActivity.shopDetail.name);
        } else {
            loader.detailActivity.galleryView.setVisibility(View.GONE);
        }

        // The links row is hidden only when both URLs are null or empty. Otherwise each button
        // hides on its own, and a one-character URL still counts.
        if ((loader.detailActivity.shopDetail.eshopUrl == null || loader.detailActivity.shopDetail.eshopUrl.length() == 0) && (loader.detailActivity.shopDetail.appUrl == null || loader.detailActivity.shopDetail.appUrl.length() == 0)) {
            loader.detailActivity.linksLayout.setVisibility(View.GONE);
        } else {
            if (loader.detailActivity.shopDetail.eshopUrl == null || loader.detailActivity.shopDetail.eshopUrl.length() == 0) {
                loader.detailActivity.eshopButton.setVisibility(View.GONE);
            } else {
                loader.detailActivity.eshopButton.setOnClickListener(new ShopWebsiteClickListener(this));
            }

            if (loader.detailActivity.shopDetail.appUrl == null || loader.detailActivity.shopDetail.appUrl.length() == 0) {
                loader.detailActivity.appButton.setVisibility(View.GONE);
            } else {
                loader.detailActivity.appButton.setOnClickListener(new ShopSecondWebsiteClickListener(this));
            }
        }


        // Null becomes an empty string before setText.
        loader.detailActivity.notHeaderText.setText(loader.detailActivity.shopDetail.notHeader != null ? loader.detailActivity.shopDetail.notHeader : "");
        loader.detailActivity.notBodyText.setText(loader.detailActivity.shopDetail.notBody != null ? loader.detailActivity.shopDetail.notBody : "");

        // The listener is attached before setChecked. setChecked does not fire an OnClickListener,
        // so restoring the saved state starts no register or unregister task.
        loader.detailActivity.notCheckBox.setOnClickListener(new ShopFavoriteClickListener(this));

        PreferenceStore ps = new PreferenceStore(loader.activity);
        // Saved state is keyed by the city key and the shop key.
        loader.detailActivity.notCheckBox.setChecked(ps.isShopNotificationEnabled(loader.detailActivity.currentCity.key, loader.detailActivity.shopDetail.key));


        // Action bar buttons are refreshed only after shopDetail has been bound.
        loader.detailActivity.updateActionBarButtons();

        // The scroll container is revealed last, after every section is set.
        loader.detailActivity.contentScroll.setVisibility(View.VISIBLE);
    }

}
