package cz.evrizo.mobile.smartcity.android.init.activities.shops_services_freetime;

import android.view.View;

import cz.evrizo.mobile.smartcity.android.R;
import cz.evrizo.mobile.smartcity.android.support.AppUtils;
import cz.evrizo.mobile.smartcity.android.support.api.PreferenceStore;

/**
 * Fills the shop detail screen from task.host.eventData and reveals the content at the end.
 */
class ShopBinder implements Runnable {

    final LoadRootMenuTask task;

    ShopBinder(LoadRootMenuTask task) {
        this.task = task;
    }

    @Override
    public void run() {

        task.host.titleImage.setTitleText(AppUtils.formatDistance((float)task.host.eventData.distance));
        if(task.host.eventData.subtitle != null)
            task.host.titleImage.setSubTitleText(task.host.eventData.getSubtitleText());

        if(task.host.eventData.title != null) {

            task.host.actionBarTitle.setText(task.host.eventData.title);
            task.host.titleContent.setContentText(task.host.eventData.title);
        }



        if(task.host.eventData.description != null && task.host.eventData.description.length() > 1)
            task.host.descriptionContent.setContentText(task.host.eventData.description);
        else
            task.host.descriptionContent.setVisibility(View.GONE);


        // Navigation needs both location and a non-null address. The address section below instead
        // needs more than one character.
        if(task.host.eventData.location != null && task.host.eventData.address != null)
            task.host.navigationBar.bind(task.host.currentCity, task.host.eventData.location,
                    task.host.eventData.address, task.host.eventData.title, task.host, task.host.appServices);
        else
            task.host.navigationBar.setVisibility(View.GONE);

        if(task.host.eventData.address != null && task.host.eventData.address.length() > 1)
            task.host.locationContent.setContentText(task.host.eventData.address);
        else
            task.host.locationContent.setVisibility(View.GONE);

        if(task.host.eventData.contacts != null && task.host.eventData.contacts.size() != 0)
            task.host.contactsBar.populate(task.host.getString(R.string.contacts_cap), task.host.eventData.contacts,
                    task.host, task.host.currentCity);
        else
            task.host.contactsBar.setVisibility(View.GONE);

        // A zero start time or null format hides the start date. The end date is also hidden when
        // endFormat is empty.
        if(task.host.eventData.startTime != 0 && task.host.eventData.startFormat != null)
            task.host.startDateContent.setContentText(AppUtils.formatDateTime(task.host.eventData.startTime,
                    task.host.eventData.startFormat));
        else
            task.host.startDateContent.setVisibility(View.GONE);


        if(task.host.eventData.endTime != 0 && task.host.eventData.endFormat != null && task.host.eventData.endFormat.length() > 0)
            task.host.endDateContent.setContentText(AppUtils.formatDateTime(task.host.eventData.endTime,
                    task.host.eventData.endFormat));
        else
            task.host.endDateContent.setVisibility(View.GONE);


        if(task.host.eventData.details != null && task.host.eventData.details.length() > 1)
            task.host.detailsContent.setContentText(task.host.eventData.details);
        else
            task.host.detailsContent.setVisibility(View.GONE);

        // The phone layout is only made visible here, never hidden.
        if(task.host.eventData.phoneNumbers != null && task.host.eventData.phoneNumbers.length > 0) {
            task.host.phoneLayout.setVisibility(View.VISIBLE);
            task.host.phoneButton.setOnClickListener(new DetailNoOpClickListener(this));
        }
        // The website is shown as plain text content, not as a clickable link.
        if(task.host.eventData.website != null && task.host.eventData.website.length() > 1)
            task.host.websiteContent.setContentText(task.host.eventData.website);
        else
            task.host.websiteContent.setVisibility(View.GONE);



        // Null notification texts become empty strings.
        task.host.notHeaderText.setText(task.host.eventData.notHeaderText != null ? task.host.eventData.notHeaderText : "");
        task.host.notBodyText.setText(task.host.eventData.notBodyText != null ? task.host.eventData.notBodyText : "");

        // The listener is attached before setChecked, which fires no click, so no task starts.
        task.host.notCheckBox.setOnClickListener(new ActionsNewsFavoriteClickListener(this));
        PreferenceStore preferences = new PreferenceStore(task.parentActivity);
        // The preference is keyed by city id and eventData id.
        task.host.notCheckBox.setChecked(preferences.isShopNotificationEnabled(task.host.currentCity.id,
                task.host.eventData.id));

        task.host.setupActionBarButtons();

        task.host.contentScroll.setVisibility(View.VISIBLE);

    }

}
