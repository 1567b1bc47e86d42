package cz.evrizo.mobile.smartcity.android.init.activities.shops_services_freetime;

import android.view.View;

import cz.evrizo.mobile.smartcity.android.R;
import cz.evrizo.mobile.smartcity.android.support.AppUtils;
import cz.evrizo.mobile.smartcity.android.support.api.PreferenceStore;

 /**
  * Fills the education screen from educationData. It is only posted once that data is non-null.
  */
 class EducationBinder implements Runnable {

    final EducationLoadTask loader;

    EducationBinder(EducationLoadTask loader) {
        this.loader = loader;
    }

    @Override
    public void run() {

        // Distance is narrowed to float before formatting. The title text is always set.
        loader.activity42.titleImage.setTitleText(AppUtils.formatDistance((float) loader.activity42.educationData.distance));
        if (loader.activity42.educationData.categories != null)
            loader.activity42.titleImage.setSubTitleText(loader.activity42.educationData.categoriesText());

        // The headline feeds both the action bar and the title row. When it is null, neither is
        // touched.
        if (loader.activity42.educationData.title != null) {
            loader.activity42.actionBarTitle.setText(loader.activity42.educationData.title);
            loader.activity42.title.setContentText(loader.activity42.educationData.title);
        }

        // Text sections need length > 1, so a one-character value hides the row.
        if (loader.activity42.educationData.address != null && loader.activity42.educationData.address.length() > 1) {
            loader.activity42.location.setContentText(loader.activity42.educationData.address);
        } else {
            loader.activity42.location.setVisibility(View.GONE);
        }

        // Navigation needs only a non-null target. Address and headline may be null.
        if (loader.activity42.educationData.location != null) {
            loader.activity42.navigation.bind(
                    loader.activity42.currentCity,
                    loader.activity42.educationData.location,
                    loader.activity42.educationData.address,
                    loader.activity42.educationData.title,
                    loader.activity42, loader.activity42.appServices);
        } else {
            loader.activity42.navigation.setVisibility(View.GONE);
        }

        if (loader.activity42.educationData.opening != null && loader.activity42.educationData.opening.length() > 1) {
            loader.activity42.businessHours.setContentText(loader.activity42.educationData.opening);
        } else {
            loader.activity42.businessHours.setVisibility(View.GONE);
        }


        if (loader.activity42.educationData.priceList != null && loader.activity42.educationData.priceList.length() > 1) {
            loader.activity42.priceList.setContentText(loader.activity42.educationData.priceList);
        } else {
            loader.activity42.priceList.setVisibility(View.GONE);
        }

        if (loader.activity42.educationData.services != null && loader.activity42.educationData.services.length() > 1) {
            loader.activity42.services.setContentText(loader.activity42.educationData.services);
        } else {
            loader.activity42.services.setVisibility(View.GONE);
        }

        if (loader.activity42.educationData.payment != null && loader.activity42.educationData.payment.length() > 1) {
            loader.activity42.paymentOptions.setContentText(loader.activity42.educationData.payment);
        } else {
            loader.activity42.paymentOptions.setVisibility(View.GONE);
        }

        if (loader.activity42.educationData.tariff != null && loader.activity42.educationData.tariff.length() > 1) {
            loader.activity42.traffic.setContentText(loader.activity42.educationData.tariff);
        } else {
            loader.activity42.traffic.setVisibility(View.GONE);
        }


        if (loader.activity42.educationData.description != null && loader.activity42.educationData.description.length() > 1) {
            loader.activity42.description.setContentText(loader.activity42.educationData.description);
        } else {
            loader.activity42.description.setVisibility(View.GONE);
        }

        // The subactions and related blocks are only ever switched to VISIBLE. A null or empty
        // array leaves the layout as it is.
        if (loader.activity42.educationData.subEvents != null && loader.activity42.educationData.subEvents.length > 0) {
            loader.activity42.subactionLayout.setVisibility(View.VISIBLE);
            loader.activity42.subactions.setOnClickListener(new NavigateClickListener(this));
        }


        if (loader.activity42.educationData.subServices != null && loader.activity42.educationData.subServices.length > 0) {
            loader.activity42.relatedLayout.setVisibility(View.VISIBLE);
            loader.activity42.related.setOnClickListener(new NoOpClickListener2(this));
        }

        // Lists hide only when null or empty, so a single entry is shown.
        if (loader.activity42.educationData.parkingSpaces == null || loader.activity42.educationData.parkingSpaces.size() == 0) {
            loader.activity42.parking.setVisibility(View.GONE);
        } else {
            loader.activity42.parking.populate(loader.activity42.getString(R.string.parking_lot_cap), loader.activity42.educationData.parkingSpaces, loader.activity42, loader.activity42.currentCity);

        }

        if (loader.activity42.educationData.relatedItems == null || loader.activity42.educationData.relatedItems.size() == 0) {
            loader.activity42.contacts.setVisibility(View.GONE);
        } else {
            loader.activity42.contacts.populate(loader.activity42.getString(R.string.contacts_cap), loader.activity42.educationData.relatedItems, loader.activity42, loader.activity42.currentCity);
        }

        // Any non-empty registration shows the button, even a single character. Otherwise the
        // whole links row is hidden along with it.
        if (loader.activity42.educationData.registration != null && loader.activity42.educationData.registration.length() != 0) {
            loader.activity42.registration.setOnClickListener(new WebsiteClickListener3(this));
        } else {
            loader.activity42.registration.setVisibility(View.GONE);
            loader.activity42.linksLayout.setVisibility(View.GONE);
        }


        // Null becomes an empty string before setText.
        loader.activity42.notHeader.setText(loader.activity42.educationData.newsHeader != null ? loader.activity42.educationData.newsHeader : "");
        loader.activity42.notBody.setText(loader.activity42.educationData.newsBody != null ? loader.activity42.educationData.newsBody : "");

        // The listener is attached before setChecked, and setChecked does not fire it. Restoring
        // state starts no task.
        loader.activity42.notCheckBox.setOnClickListener(new FavoriteClickListener2(this));

        PreferenceStore ps = new PreferenceStore(loader.activity);
        // Saved state is keyed by the city id and the educationData id.
        loader.activity42.notCheckBox.setChecked(ps.isShopNotificationEnabled(loader.activity42.currentCity.id, loader.activity42.educationData.id));

        loader.activity42.setupActionBarButtons();

        // The scroll container is revealed only after every section is bound.
        loader.activity42.contentScroll.setVisibility(View.VISIBLE);
    }

}
