package cz.evrizo.mobile.smartcity.android.init.activities.actions_actualities;

import android.view.View;

import cz.evrizo.mobile.smartcity.android.R;
import cz.evrizo.mobile.smartcity.android.support.AppUtils;

/**
 * Fills the event views and reveals the content. Each optional field is shown or set to GONE.
 */
class EventDetailUpdater implements Runnable {
    final EventDetailLoadTask task;

    EventDetailUpdater(EventDetailLoadTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        // distance is narrowed to float for formatDistance.
        task.activity2.titleImage.setTitleText(AppUtils.formatDistance((float)task.activity2.event.distance));
        if (task.activity2.event.categories != null) {
            task.activity2.titleImage.setSubTitleText(task.activity2.event.categoriesText());
        }
        if (task.activity2.event.title != null) {
            task.activity2.actionBarTitle.setText(task.activity2.event.title);
            task.activity2.title.setContentText(task.activity2.event.title);
        }

        // A time of 0 counts as unset. begin only needs a non-null zone, while end below also
        // needs a non-empty one.
        if (task.activity2.event.time != 0 && (task.activity2.event.timeZone != null)) {
            task.activity2.begin.setContentText(AppUtils.formatDateTime(task.activity2.event.time, task.activity2.event.timeZone));
        } else {
            task.activity2.begin.setVisibility(View.GONE);
        }

        if (task.activity2.event.endTime != 0 && (task.activity2.event.endTimeZone != null) && task.activity2.event.endTimeZone.length() > 0) {
            task.activity2.end.setContentText(AppUtils.formatDateTime(task.activity2.event.endTime, task.activity2.event.endTimeZone));
        } else {
            task.activity2.end.setVisibility(View.GONE);
        }

        // These text fields need more than one character, so a one-character value such as "-"
        // hides the row.
        if (task.activity2.event.address != null && task.activity2.event.address.length() > 1) {
            task.activity2.location.setContentText(task.activity2.event.address);
        } else {
            task.activity2.location.setVisibility(View.GONE);
        }

        if (task.activity2.event.description != null && task.activity2.event.description.length() > 1) {
            task.activity2.description.setContentText(task.activity2.event.description);
        } else {
            task.activity2.description.setVisibility(View.GONE);
        }

        if (task.activity2.event.admission != null && task.activity2.event.admission.length() > 1) {
            task.activity2.price.setContentText(task.activity2.event.admission);
        } else {
            task.activity2.price.setVisibility(View.GONE);
        }

        if (task.activity2.event.openingHours != null && task.activity2.event.openingHours.length() > 1) {
            task.activity2.openHours.setContentText(task.activity2.event.openingHours);
        } else {
            task.activity2.openHours.setVisibility(View.GONE);
        }

        if (task.activity2.event.organizer != null && task.activity2.event.organizer.length() > 1) {
            task.activity2.organizer.setContentText(task.activity2.event.organizer);
        } else {
            task.activity2.organizer.setVisibility(View.GONE);
        }

        if (task.activity2.event.relatedItems != null && task.activity2.event.relatedItems.size() != 0) {
            task.activity2.contacts.populate(task.activity2.getString(R.string.contacts_cap), task.activity2.event.relatedItems, task.activity2, task.activity2.currentCity);
        } else {
            task.activity2.contacts.setVisibility(View.GONE);
        }

        if (task.activity2.event.location != null) {
            task.activity2.navigation.bind(task.activity2.currentCity, task.activity2.event.location, task.activity2.event.address, task.activity2.event.title, task.activity2, task.activity2.appServices);
        } else {
            task.activity2.navigation.setVisibility(View.GONE);
        }

        // Only made visible here, never hidden. With no sub-categories, the layout's own
        // visibility applies.
        if (task.activity2.event.subCategories != null && task.activity2.event.subCategories.length > 0) {
            task.activity2.subactionsLayout.setVisibility(View.VISIBLE);
            task.activity2.subactionsButton.setOnClickListener(new EventSubactionsClickListener(this));
        }

        if (task.activity2.event.mediaItems != null && task.activity2.event.mediaItems.size() > 0) {
            task.activity2.gallery.setup(task.activity2.getString(R.string.multimedia_cap), task.activity2.event.mediaItems, task.activity2.currentCity, task.activity2.appDataStore, task.activity, task.activity2.event.section);
        } else {
            task.activity2.gallery.setVisibility(View.GONE);
        }

        task.activity2.addToCalendarButton.setOnClickListener(new AddToCalendarClickListener(this));

        // Unlike the text fields, a one-character ticket value still shows the button.
        if (task.activity2.event.ticket != null && task.activity2.event.ticket.length() > 0) {
            task.activity2.ticketsLayout.setVisibility(View.VISIBLE);
            task.activity2.ticketsButton.setOnClickListener(new TicketsClickListener(this));
        } else {
            task.activity2.ticketsLayout.setVisibility(View.GONE);
        }


        task.activity2.setupActionBarButtons();

        // Revealed last, so the user never sees partly filled views.
        task.activity2.scrollView.setVisibility(View.VISIBLE);
    }
}
