/*
 * Fills the service and craft detail screen from activity.craftData once ServiceCraftLoadTask has
 * loaded it and handed this binder to postToUi. Each section is filled when its field passes a
 * null-and-length test and set to GONE otherwise, though some sections are only ever shown. The
 * click listeners created here keep this binder and read craftData through task when tapped. The
 * notification checkbox is wired and restored, then the action bar buttons are set up and the
 * content scroll is revealed.
 */
package cz.evrizo.mobile.smartcity.android.init.activities.shops_services_freetime;

import android.view.View;

import cz.evrizo.mobile.smartcity.android.R;
import cz.evrizo.mobile.smartcity.android.support.AppUtils;
import cz.evrizo.mobile.smartcity.android.support.api.PreferenceStore;

class ServiceCraftBinder implements Runnable {

    final ServiceCraftLoadTask task;

    ServiceCraftBinder(ServiceCraftLoadTask task) {
        this.task = task;
    }

    @Override
    public void run() {

        // The header shows the distance, narrowed to float for formatDistance. It is written even
        // when categories or title are null.
        task.activity.titleImage.setTitleText(AppUtils.formatDistance((float)task.activity.craftData.distance));
        if(task.activity.craftData.categories != null)
            task.activity.titleImage.setSubTitleText(task.activity.craftData.categoriesText());

        // A null title leaves both the action bar and the title content unchanged; there is no
        // GONE branch.
        if(task.activity.craftData.title != null) {

            task.activity.actionBarTitle.setText((task.activity.craftData.title));
            task.activity.title.setContentText(task.activity.craftData.title);
        }

        // Each text section needs a length above 1, so a one-character value hides it the same way
        // null does.
        if(task.activity.craftData.address != null && task.activity.craftData.address.length() > 1)
            task.activity.location.setContentText(task.activity.craftData.address);
        else
            task.activity.location.setVisibility(View.GONE);

        // Navigation needs only a location; a null address or title is passed to bind as it is.
        if(task.activity.craftData.location != null)
            task.activity.navigation.bind(task.activity.currentCity, task.activity.craftData.location,
                    task.activity.craftData.address, task.activity.craftData.title, task.activity, task.activity.appServices);
        else
            task.activity.navigation.setVisibility(View.GONE);

        if(task.activity.craftData.openingHours != null && task.activity.craftData.openingHours.length() > 1)
            task.activity.businessHours.setContentText(task.activity.craftData.openingHours);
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

        if(task.activity.craftData.payment != null && task.activity.craftData.payment.length() > 1)
            task.activity.paymentOptions.setContentText(task.activity.craftData.payment);
        else
            task.activity.paymentOptions.setVisibility(View.GONE);

        if(task.activity.craftData.transfer != null && task.activity.craftData.transfer.length() > 1)
            task.activity.traffic.setContentText(task.activity.craftData.transfer);
        else
            task.activity.traffic.setVisibility(View.GONE);

        if(task.activity.craftData.description != null && task.activity.craftData.description.length() > 1)
            task.activity.description.setContentText(task.activity.craftData.description);
        else
            task.activity.description.setVisibility(View.GONE);

        // The subactions and related sections are only made visible here. When empty, they keep the
        // layout's visibility.
        if(task.activity.craftData.subcategories != null && task.activity.craftData.subcategories.length > 0) {
            task.activity.subactionLayout.setVisibility(View.VISIBLE);
            // Clicking opens the events sub-list of the subcategories under the activity link.
            task.activity.subactions.setOnClickListener(new ServiceCraftMapClickListener(this));
        }

        if(task.activity.craftData.subServices != null && task.activity.craftData.subServices.length > 0) {
            task.activity.relatedLayout.setVisibility(View.VISIBLE);
            task.activity.related.setOnClickListener(new ServiceCraftEmptyClickListener(this));
        }

        // Parking and contacts are each filled by populate with a caption, the list, the activity
        // and the city. A null or empty list hides them.
        if(task.activity.craftData.parking != null && task.activity.craftData.parking.size() != 0)
            task.activity.parking.populate(task.activity.getString(R.string.parking_lot_cap), task.activity.craftData.parking,
                    task.activity, task.activity.currentCity);
        else
            task.activity.parking.setVisibility(View.GONE);

        if(task.activity.craftData.related != null && task.activity.craftData.related.size() != 0)
            task.activity.contacts.populate(task.activity.getString(R.string.contacts_cap), task.activity.craftData.related,
                    task.activity, task.activity.currentCity);
        else
            task.activity.contacts.setVisibility(View.GONE);

        // The gallery needs at least one media item; otherwise it is hidden.
        if(task.activity.craftData.media != null && task.activity.craftData.media.size() > 0)
            task.activity.gallery.setup(task.activity.getString(R.string.multimedia_cap), task.activity.craftData.media,  task.activity.currentCity, task.activity.appDataStore, task.activity, task.activity.craftData.section);
        else
            task.activity.gallery.setVisibility(View.GONE);

        // The links row hides only when both eshop and appointment are null or empty. Unlike the
        // restaurant buttons there is no (TBD) test, so any non-empty string, a single character
        // included, shows its button.
        if( (task.activity.craftData.eshop == null || task.activity.craftData.eshop.length() == 0)
                && (task.activity.craftData.appointment == null || task.activity.craftData.appointment.length() == 0))
            task.activity.linksLayout.setVisibility(View.GONE);
        else
        {
            // With the row shown, each button is hidden or wired on its own: eshop "" with
            // appointment set leaves only the app button.
            if (task.activity.craftData.eshop == null || task.activity.craftData.eshop.length() == 0)
                task.activity.eshop.setVisibility(View.GONE);
            else
                task.activity.eshop.setOnClickListener(new ServiceCraftWebsiteClickListener(this));

            if (task.activity.craftData.appointment == null || task.activity.craftData.appointment.length() == 0)
                task.activity.app.setVisibility(View.GONE);
            else
                task.activity.app.setOnClickListener(new ServiceCraftReservationClickListener(this));
        }


        // A null header or body becomes an empty string, so both labels are always written.
        task.activity.notHeader.setText(task.activity.craftData.header != null ? task.activity.craftData.header : "");
        task.activity.notBody.setText(task.activity.craftData.body != null ? task.activity.craftData.body : "");

        // setChecked fires no OnClickListener, so restoring the saved state starts no
        // ServiceCraftFavoriteTask.
        task.activity.notCheckBox.setOnClickListener(new ServiceCraftFavoriteClickListener(this));
        PreferenceStore preferences = new PreferenceStore(task.activity);
        // The stored flag is keyed by city id and craftData id, matching the ids the favorite task
        // sends.
        task.activity.notCheckBox.setChecked(preferences.isShopNotificationEnabled(task.activity.currentCity.id,
                task.activity.craftData.id));

        task.activity.setupActionBarButtons();

        // The scroll is revealed last, so the screen appears only once every section is settled.
        task.activity.contentScroll.setVisibility(View.VISIBLE);
    }
}
