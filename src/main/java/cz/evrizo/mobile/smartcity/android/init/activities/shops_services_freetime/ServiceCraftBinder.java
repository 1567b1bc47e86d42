package cz.evrizo.mobile.smartcity.android.init.activities.shops_services_freetime;

import android.view.View;

import cz.evrizo.mobile.smartcity.android.R;
import cz.evrizo.mobile.smartcity.android.support.AppUtils;
import cz.evrizo.mobile.smartcity.android.support.api.PreferenceStore;

/**
 * Fills the craft detail screen from task.activity.craftData. The load task adds it only when
 * craftData is non-null.
 */
class ServiceCraftBinder implements Runnable {

    final ServiceCraftLoadTask task;

    ServiceCraftBinder(ServiceCraftLoadTask task) {
        this.task = task;
    }

    @Override
    public void run() {

        // The distance is cast to float before formatting.
        task.activity.titleImage.setTitleText(AppUtils.formatDistance((float)task.activity.craftData.distance));
        if(task.activity.craftData.subtitle != null)
            task.activity.titleImage.setSubTitleText(task.activity.craftData.getSubtitleText());

        // With a null title, the action bar and title content keep the layout's text.
        if(task.activity.craftData.title != null) {

            task.activity.actionBarTitle.setText((task.activity.craftData.title));
            task.activity.titleContent.setContentText(task.activity.craftData.title);
        }

        // For these text fields, length() > 1 means a one-character value is hidden like a missing
        // one.
        if(task.activity.craftData.address != null && task.activity.craftData.address.length() > 1)
            task.activity.location.setContentText(task.activity.craftData.address);
        else
            task.activity.location.setVisibility(View.GONE);

        if(task.activity.craftData.location != null)
            task.activity.navigation.bind(task.activity.currentCity, task.activity.craftData.location,
                    task.activity.craftData.address, task.activity.craftData.title, task.activity, task.activity.appServices);
        else
            task.activity.navigation.setVisibility(View.GONE);

        if(task.activity.craftData.businessHours != null && task.activity.craftData.businessHours.length() > 1)
            task.activity.businessHours.setContentText(task.activity.craftData.businessHours);
        else
            task.activity.businessHours.setVisibility(View.GONE);

        if(task.activity.craftData.priceList != null && task.activity.craftData.priceList.length() > 1)
            task.activity.priceList.setContentText(task.activity.craftData.priceList);
        else
            task.activity.priceList.setVisibility(View.GONE);

        if(task.activity.craftData.services != null && task.activity.craftData.services.length() > 1)
            task.activity.services.setContentText(task.activity.craftData.services);
        else
            task.activity.services.setVisibility(View.GONE);

        if(task.activity.craftData.paymentOptions != null && task.activity.craftData.paymentOptions.length() > 1)
            task.activity.paymentOptions.setContentText(task.activity.craftData.paymentOptions);
        else
            task.activity.paymentOptions.setVisibility(View.GONE);

        if(task.activity.craftData.traffic != null && task.activity.craftData.traffic.length() > 1)
            task.activity.traffic.setContentText(task.activity.craftData.traffic);
        else
            task.activity.traffic.setVisibility(View.GONE);

        if(task.activity.craftData.description != null && task.activity.craftData.description.length() > 1)
            task.activity.description.setContentText(task.activity.craftData.description);
        else
            task.activity.description.setVisibility(View.GONE);

        // The phone and related sections are only made visible here. When empty, they keep the
        // layout's visibility.
        if(task.activity.craftData.phoneNumbers != null && task.activity.craftData.phoneNumbers.length > 0) {
            task.activity.subactionLayout.setVisibility(View.VISIBLE);
            // Clicking builds an SMS pre-intent from the activity link, city and phone numbers.
            task.activity.subactions.setOnClickListener(new ServiceCraftMapClickListener(this));
        }

        if(task.activity.craftData.relatedIds != null && task.activity.craftData.relatedIds.length > 0) {
            task.activity.relatedLayout.setVisibility(View.VISIBLE);
            // Clicking the related view takes no action.
            task.activity.related.setOnClickListener(new ServiceCraftEmptyClickListener(this));
        }

        if(task.activity.craftData.parking != null && task.activity.craftData.parking.size() != 0)
            task.activity.parking.populate(task.activity.getString(R.string.parking_lot_cap), task.activity.craftData.parking,
                    task.activity, task.activity.currentCity);
        else
            task.activity.parking.setVisibility(View.GONE);

        if(task.activity.craftData.contacts != null && task.activity.craftData.contacts.size() != 0)
            task.activity.contacts.populate(task.activity.getString(R.string.contacts_cap), task.activity.craftData.contacts,
                    task.activity, task.activity.currentCity);
        else
            task.activity.contacts.setVisibility(View.GONE);

        if(task.activity.craftData.images != null && task.activity.craftData.images.size() > 0)
            task.activity.gallery.setup(task.activity.getString(R.string.multimedia_cap), task.activity.craftData.images,  task.activity.currentCity, task.activity.appDataStore, task.parentActivity, task.activity.craftData.imageName);
        else
            task.activity.gallery.setVisibility(View.GONE);

        // The links block is hidden when both URLs are null or empty; otherwise each button is
        // handled on its own. Here a one-character URL counts as present.
        if( (task.activity.craftData.eshopUrl == null || task.activity.craftData.eshopUrl.length() == 0)
                && (task.activity.craftData.appUrl == null || task.activity.craftData.appUrl.length() == 0))
            task.activity.linksLayout.setVisibility(View.GONE);
        else
        {
            if (task.activity.craftData.eshopUrl == null || task.activity.craftData.eshopUrl.length() == 0)
                task.activity.eshop.setVisibility(View.GONE);
            else
                task.activity.eshop.setOnClickListener(new ServiceCraftWebsiteClickListener(this));

            if (task.activity.craftData.appUrl == null || task.activity.craftData.appUrl.length() == 0)
                task.activity.app.setVisibility(View.GONE);
            else
                task.activity.app.setOnClickListener(new ServiceCraftReservationClickListener(this));
        }


        // Null notification texts become empty strings.
        task.activity.notHeader.setText(task.activity.craftData.notHeaderText != null ? task.activity.craftData.notHeaderText : "");
        task.activity.notBody.setText(task.activity.craftData.notBodyText != null ? task.activity.craftData.notBodyText : "");

        // The listener is attached before setChecked, which fires no click, so restoring state
        // starts no task.
        task.activity.notCheckBox.setOnClickListener(new ServiceCraftFavoriteClickListener(this));
        PreferenceStore preferences = new PreferenceStore(task.parentActivity);
        task.activity.notCheckBox.setChecked(preferences.isShopNotificationEnabled(task.activity.currentCity.id,
                task.activity.craftData.id));

        task.activity.setupActionBarButtons();

        // The content is revealed last, after all sections are settled.
        task.activity.contentScroll.setVisibility(View.VISIBLE);
    }
}
