/*
 * Fills the education detail screen from loader.detailActivity.educationData after
 * EducationLoadTask posts this Runnable through postToUi. Text rows are filled when their field
 * has content and hidden with View.GONE otherwise. Parking and contact lists are populated or
 * hidden the same way. Sub-events, sub-services, registration and the notification checkbox get
 * listeners that keep this binder and read the data later through it. The checkbox is restored
 * from PreferenceStore, and the scroll view is shown last.
 */
package cz.evrizo.mobile.smartcity.android.init.activities.shops_services_freetime;

import android.view.View;

import cz.evrizo.mobile.smartcity.android.R;
import cz.evrizo.mobile.smartcity.android.support.AppUtils;
import cz.evrizo.mobile.smartcity.android.support.api.PreferenceStore;

 class EducationBinder implements Runnable {

    /**
     * Every view and field used here comes through this loader. educationData is non-null whenever
     * the loader posts this binder.
     */
    final EducationLoadTask loader;

    EducationBinder(EducationLoadTask loader) {
        this.loader = loader;
    }

    @Override
    public void run() {

        // The formatted distance becomes the header title. The subtitle is set only for non-null
        // categories.
        loader.detailActivity.titleImage.setTitleText(AppUtils.formatDistance((float) loader.detailActivity.educationData.distance));
        if (loader.detailActivity.educationData.categories != null)
            loader.detailActivity.titleImage.setSubTitleText(loader.detailActivity.educationData.categoriesText());

        // A null title leaves both the action bar title and the title row untouched.
        if (loader.detailActivity.educationData.title != null) {
            loader.detailActivity.actionBarTitle.setText(loader.detailActivity.educationData.title);
            loader.detailActivity.title.setContentText(loader.detailActivity.educationData.title);
        }

        // Text rows need length() > 1, so a one-character value like "-" is hidden along with null
        // and empty. A value like "Room 12" is shown.
        if (loader.detailActivity.educationData.address != null && loader.detailActivity.educationData.address.length() > 1) {
            loader.detailActivity.location.setContentText(loader.detailActivity.educationData.address);
        } else {
            loader.detailActivity.location.setVisibility(View.GONE);
        }

        // Navigation is hidden only for a null location. Address and title are passed to bind even
        // when they are null.
        if (loader.detailActivity.educationData.location != null) {
            loader.detailActivity.navigation.bind(
                    loader.detailActivity.currentCity,
                    loader.detailActivity.educationData.location,
                    loader.detailActivity.educationData.address,
                    loader.detailActivity.educationData.title,
                    loader.detailActivity, loader.detailActivity.appServices);
        } else {
            loader.detailActivity.navigation.setVisibility(View.GONE);
        }

        if (loader.detailActivity.educationData.opening != null && loader.detailActivity.educationData.opening.length() > 1) {
            loader.detailActivity.businessHours.setContentText(loader.detailActivity.educationData.opening);
        } else {
            loader.detailActivity.businessHours.setVisibility(View.GONE);
        }


        // priceList, services, payment, tariff and description follow the same length() > 1 rule,
        // and tariff fills the traffic row.
        if (loader.detailActivity.educationData.priceList != null && loader.detailActivity.educationData.priceList.length() > 1) {
            loader.detailActivity.priceList.setContentText(loader.detailActivity.educationData.priceList);
        } else {
            loader.detailActivity.priceList.setVisibility(View.GONE);
        }

        if (loader.detailActivity.educationData.services != null && loader.detailActivity.educationData.services.length() > 1) {
            loader.detailActivity.services.setContentText(loader.detailActivity.educationData.services);
        } else {
            loader.detailActivity.services.setVisibility(View.GONE);
        }

        if (loader.detailActivity.educationData.payment != null && loader.detailActivity.educationData.payment.length() > 1) {
            loader.detailActivity.paymentOptions.setContentText(loader.detailActivity.educationData.payment);
        } else {
            loader.detailActivity.paymentOptions.setVisibility(View.GONE);
        }

        if (loader.detailActivity.educationData.tariff != null && loader.detailActivity.educationData.tariff.length() > 1) {
            loader.detailActivity.traffic.setContentText(loader.detailActivity.educationData.tariff);
        } else {
            loader.detailActivity.traffic.setVisibility(View.GONE);
        }


        if (loader.detailActivity.educationData.description != null && loader.detailActivity.educationData.description.length() > 1) {
            loader.detailActivity.description.setContentText(loader.detailActivity.educationData.description);
        } else {
            loader.detailActivity.description.setVisibility(View.GONE);
        }

        // Sub-events and sub-services only ever switch their layouts to VISIBLE. With none, each
        // layout keeps the visibility it already has.
        if (loader.detailActivity.educationData.subEvents != null && loader.detailActivity.educationData.subEvents.length > 0) {
            loader.detailActivity.subactionLayout.setVisibility(View.VISIBLE);
            loader.detailActivity.subactions.setOnClickListener(new NavigateClickListener(this));
        }


        if (loader.detailActivity.educationData.subServices != null && loader.detailActivity.educationData.subServices.length > 0) {
            loader.detailActivity.relatedLayout.setVisibility(View.VISIBLE);
            loader.detailActivity.related.setOnClickListener(new NoOpClickListener2(this));
        }

        // Parking and contacts are hidden on null or size 0. Otherwise populate receives a
        // localized heading, the list, the activity and the city.
        if (loader.detailActivity.educationData.parkingSpaces == null || loader.detailActivity.educationData.parkingSpaces.size() == 0) {
            loader.detailActivity.parking.setVisibility(View.GONE);
        } else {
            loader.detailActivity.parking.populate(loader.detailActivity.getString(R.string.parking_lot_cap), loader.detailActivity.educationData.parkingSpaces, loader.detailActivity, loader.detailActivity.currentCity);

        }

        if (loader.detailActivity.educationData.relatedItems == null || loader.detailActivity.educationData.relatedItems.size() == 0) {
            loader.detailActivity.contacts.setVisibility(View.GONE);
        } else {
            loader.detailActivity.contacts.populate(loader.detailActivity.getString(R.string.contacts_cap), loader.detailActivity.educationData.relatedItems, loader.detailActivity, loader.detailActivity.currentCity);
        }

        // Any non-empty registration shows the button, even a single character. Otherwise the
        // whole links row is hidden along with it.
        if (loader.detailActivity.educationData.registration != null && loader.detailActivity.educationData.registration.length() != 0) {
            loader.detailActivity.registration.setOnClickListener(new WebsiteClickListener3(this));
        } else {
            loader.detailActivity.registration.setVisibility(View.GONE);
            loader.detailActivity.linksLayout.setVisibility(View.GONE);
        }


        // A null news header or body is passed to setText as an empty string.
        loader.detailActivity.notHeader.setText(loader.detailActivity.educationData.newsHeader != null ? loader.detailActivity.educationData.newsHeader : "");
        loader.detailActivity.notBody.setText(loader.detailActivity.educationData.newsBody != null ? loader.detailActivity.educationData.newsBody : "");

        // The listener is set before setChecked below. setChecked fires no OnClickListener, so
        // restoring the saved state starts no subscription change.
        loader.detailActivity.notCheckBox.setOnClickListener(new FavoriteClickListener2(this));

        PreferenceStore ps = new PreferenceStore(loader.activity);
        // Saved state is keyed by the city id and the educationData id.
        loader.detailActivity.notCheckBox.setChecked(ps.isShopNotificationEnabled(loader.detailActivity.currentCity.id, loader.detailActivity.educationData.id));

        // The scroll view is revealed only after the action bar buttons are set, so the screen
        // never shows half-bound rows.
        loader.detailActivity.setupActionBarButtons();

        loader.detailActivity.contentScroll.setVisibility(View.VISIBLE);
    }

}
