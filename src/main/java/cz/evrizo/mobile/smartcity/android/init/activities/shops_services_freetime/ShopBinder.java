/*
 * Runs after LoadRootMenuTask has loaded task.newsActivity.city. It writes each field into its
 * view, or hides the view when the field fails its null-and-length test. Timed fields go through
 * AppUtils.formatDateTime with their own time zone. The sub-events view and the notification
 * checkbox get click listeners, and the action bar buttons are set up before the scroll becomes
 * visible.
 */
package cz.evrizo.mobile.smartcity.android.init.activities.shops_services_freetime;

import android.view.View;

import cz.evrizo.mobile.smartcity.android.R;
import cz.evrizo.mobile.smartcity.android.support.AppUtils;
import cz.evrizo.mobile.smartcity.android.support.api.PreferenceStore;

/**
 * Fills the action/news detail screen from task.newsActivity.city and reveals the content at the end.
 */
class ShopBinder implements Runnable {

    final LoadRootMenuTask task;

    ShopBinder(LoadRootMenuTask task) {
        this.task = task;
    }

    @Override
    public void run() {

        // The distance header is written first and never hidden; categoriesText is called only
        // when categories is non-null.
        task.newsActivity.titleImage.setTitleText(AppUtils.formatDistance((float)task.newsActivity.city.distance));
        if(task.newsActivity.city.categories != null)
            task.newsActivity.titleImage.setSubTitleText(task.newsActivity.city.categoriesText());

        // A null title leaves both title views as they were.
        if(task.newsActivity.city.title != null) {

            task.newsActivity.actionBarTitle.setText(task.newsActivity.city.title);
            task.newsActivity.title.setContentText(task.newsActivity.city.title);
        }



        // Length above 1 is required, so a single-character description hides the section.
        if(task.newsActivity.city.description != null && task.newsActivity.city.description.length() > 1)
            task.newsActivity.description.setContentText(task.newsActivity.city.description);
        else
            task.newsActivity.description.setVisibility(View.GONE);


        // Navigation needs both location and address to be non-null; if either is missing, the bar
        // is hidden.
        if(task.newsActivity.city.location != null && task.newsActivity.city.address != null)
            task.newsActivity.navigation.bind(task.newsActivity.currentCity, task.newsActivity.city.location,
                    task.newsActivity.city.address, task.newsActivity.city.title, task.newsActivity, task.newsActivity.appServices);
        else
            task.newsActivity.navigation.setVisibility(View.GONE);

        // The address row is hidden for a null or one-character address, checked separately from
        // navigation.
        if(task.newsActivity.city.address != null && task.newsActivity.city.address.length() > 1)
            task.newsActivity.location.setContentText(task.newsActivity.city.address);
        else
            task.newsActivity.location.setVisibility(View.GONE);

        // Contacts need a non-empty relatedItems list.
        if(task.newsActivity.city.relatedItems != null && task.newsActivity.city.relatedItems.size() != 0)
            task.newsActivity.contacts.populate(task.newsActivity.getString(R.string.contacts_cap), task.newsActivity.city.relatedItems,
                    task.newsActivity, task.newsActivity.currentCity);
        else
            task.newsActivity.contacts.setVisibility(View.GONE);

        // A zero start time or null time zone hides the start date. The end date is also hidden when
        // endTimeZone is empty.
        if(task.newsActivity.city.time != 0 && task.newsActivity.city.timeZone != null)
            task.newsActivity.begin.setContentText(AppUtils.formatDateTime(task.newsActivity.city.time,
                    task.newsActivity.city.timeZone));
        else
            task.newsActivity.begin.setVisibility(View.GONE);


        if(task.newsActivity.city.endTime != 0 && task.newsActivity.city.endTimeZone != null && task.newsActivity.city.endTimeZone.length() > 0)
            task.newsActivity.end.setContentText(AppUtils.formatDateTime(task.newsActivity.city.endTime,
                    task.newsActivity.city.endTimeZone));
        else
            task.newsActivity.end.setVisibility(View.GONE);


        // Admission also needs a length above 1, like the other text fields.
        if(task.newsActivity.city.admission != null && task.newsActivity.city.admission.length() > 1)
            task.newsActivity.fee.setContentText(task.newsActivity.city.admission);
        else
            task.newsActivity.fee.setVisibility(View.GONE);

        // The subactions layout is only made visible here, never hidden.
        if(task.newsActivity.city.subEvents != null && task.newsActivity.city.subEvents.length > 0) {
            task.newsActivity.subactionLayout.setVisibility(View.VISIBLE);
            // Tapping the subactions goes to DetailNoOpClickListener, built with this binder.
            task.newsActivity.subactions.setOnClickListener(new DetailNoOpClickListener(this));
        }
        // The organizer is shown as plain text content, not as a clickable link.
        if(task.newsActivity.city.organizer != null && task.newsActivity.city.organizer.length() > 1)
            task.newsActivity.organizer.setContentText(task.newsActivity.city.organizer);
        else
            task.newsActivity.organizer.setVisibility(View.GONE);



        // newsHeader and newsBody fall back to empty strings when null.
        task.newsActivity.notHeader.setText(task.newsActivity.city.newsHeader != null ? task.newsActivity.city.newsHeader : "");
        task.newsActivity.notBody.setText(task.newsActivity.city.newsBody != null ? task.newsActivity.city.newsBody : "");

        // setChecked fires no OnClickListener, so restoring the stored flag starts no favorite
        // task.
        task.newsActivity.notCheckBox.setOnClickListener(new ActionsNewsFavoriteClickListener(this));
        // The PreferenceStore is built from task.activity, while every other view and field comes
        // from task.newsActivity.
        PreferenceStore preferences = new PreferenceStore(task.activity);
        // The preference is keyed by city id and news item id.
        task.newsActivity.notCheckBox.setChecked(preferences.isShopNotificationEnabled(task.newsActivity.currentCity.id,
                task.newsActivity.city.id));

        task.newsActivity.setupActionBarButtons();

        // The content scroll is revealed only after all sections and buttons are set.
        task.newsActivity.contentScroll.setVisibility(View.VISIBLE);

    }

}
