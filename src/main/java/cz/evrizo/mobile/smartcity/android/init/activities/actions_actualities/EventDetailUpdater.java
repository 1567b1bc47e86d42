/*
 * Fills EventDetailActivity's views from the loaded event; EventDetailLoadTask posts this updater
 * only once event is non-null. Each optional field is shown when present and its view is hidden
 * otherwise. The subaction, ticket and calendar buttons get their listeners, and the scroll view
 * is made visible last.
 */
package cz.evrizo.mobile.smartcity.android.init.activities.actions_actualities;

import android.view.View;

import cz.evrizo.mobile.smartcity.android.R;
import cz.evrizo.mobile.smartcity.android.support.AppUtils;

class EventDetailUpdater implements Runnable {
    /**
     * Gives the click listeners access to the detail activity and its event through task.
     */
    final EventDetailLoadTask task;

    EventDetailUpdater(EventDetailLoadTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        // The title line always shows the event's distance, narrowed to float before formatting.
        // The event title goes to the action bar and to the title content view.
        task.detailActivity.titleImage.setTitleText(AppUtils.formatDistance((float)task.detailActivity.event.distance));
        if (task.detailActivity.event.categories != null) {
            task.detailActivity.titleImage.setSubTitleText(task.detailActivity.event.categoriesText());
        }
        if (task.detailActivity.event.title != null) {
            task.detailActivity.actionBarTitle.setText(task.detailActivity.event.title);
            task.detailActivity.title.setContentText(task.detailActivity.event.title);
        }

        // The start needs a non-zero time and a non-null time zone. The end below also needs a
        // non-empty zone, so an empty zone string still reaches formatDateTime for the start only.
        if (task.detailActivity.event.time != 0 && (task.detailActivity.event.timeZone != null)) {
            task.detailActivity.begin.setContentText(AppUtils.formatDateTime(task.detailActivity.event.time, task.detailActivity.event.timeZone));
        } else {
            task.detailActivity.begin.setVisibility(View.GONE);
        }

        if (task.detailActivity.event.endTime != 0 && (task.detailActivity.event.endTimeZone != null) && task.detailActivity.event.endTimeZone.length() > 0) {
            task.detailActivity.end.setContentText(AppUtils.formatDateTime(task.detailActivity.event.endTime, task.detailActivity.event.endTimeZone));
        } else {
            task.detailActivity.end.setVisibility(View.GONE);
        }

        // Text fields need more than one character, so a null, empty or one-character value such
        // as "-" hides its view.
        if (task.detailActivity.event.address != null && task.detailActivity.event.address.length() > 1) {
            task.detailActivity.location.setContentText(task.detailActivity.event.address);
        } else {
            task.detailActivity.location.setVisibility(View.GONE);
        }

        if (task.detailActivity.event.description != null && task.detailActivity.event.description.length() > 1) {
            task.detailActivity.description.setContentText(task.detailActivity.event.description);
        } else {
            task.detailActivity.description.setVisibility(View.GONE);
        }

        if (task.detailActivity.event.admission != null && task.detailActivity.event.admission.length() > 1) {
            task.detailActivity.price.setContentText(task.detailActivity.event.admission);
        } else {
            task.detailActivity.price.setVisibility(View.GONE);
        }

        if (task.detailActivity.event.openingHours != null && task.detailActivity.event.openingHours.length() > 1) {
            task.detailActivity.openHours.setContentText(task.detailActivity.event.openingHours);
        } else {
            task.detailActivity.openHours.setVisibility(View.GONE);
        }

        if (task.detailActivity.event.organizer != null && task.detailActivity.event.organizer.length() > 1) {
            task.detailActivity.organizer.setContentText(task.detailActivity.event.organizer);
        } else {
            task.detailActivity.organizer.setVisibility(View.GONE);
        }

        // Contacts are shown only for a non-empty related items list, under the contacts_cap
        // heading.
        if (task.detailActivity.event.relatedItems != null && task.detailActivity.event.relatedItems.size() != 0) {
            task.detailActivity.contacts.populate(task.detailActivity.getString(R.string.contacts_cap), task.detailActivity.event.relatedItems, task.detailActivity, task.detailActivity.currentCity);
        } else {
            task.detailActivity.contacts.setVisibility(View.GONE);
        }

        // Navigation needs a location; the address and title are passed along with it.
        if (task.detailActivity.event.location != null) {
            task.detailActivity.navigation.bind(task.detailActivity.currentCity, task.detailActivity.event.location, task.detailActivity.event.address, task.detailActivity.event.title, task.detailActivity, task.detailActivity.appServices);
        } else {
            task.detailActivity.navigation.setVisibility(View.GONE);
        }

        // The subaction row is only ever made visible here, never hidden. Without subcategories it
        // keeps the visibility set by the layout.
        if (task.detailActivity.event.subCategories != null && task.detailActivity.event.subCategories.length > 0) {
            task.detailActivity.subactionsLayout.setVisibility(View.VISIBLE);
            task.detailActivity.subactionsButton.setOnClickListener(new EventSubactionsClickListener(this));
        }

        if (task.detailActivity.event.mediaItems != null && task.detailActivity.event.mediaItems.size() > 0) {
            // task.activity is the same object as detailActivity when the task comes from
            // EventDetailActivity.onCreate.
            task.detailActivity.gallery.setup(task.detailActivity.getString(R.string.multimedia_cap), task.detailActivity.event.mediaItems, task.detailActivity.currentCity, task.detailActivity.appDataStore, task.activity, task.detailActivity.event.section);
        } else {
            task.detailActivity.gallery.setVisibility(View.GONE);
        }

        // The calendar button is wired for every loaded event, whatever fields it has.
        task.detailActivity.addToCalendarButton.setOnClickListener(new AddToCalendarClickListener(this));

        if (task.detailActivity.event.ticket != null && task.detailActivity.event.ticket.length() > 0) {
            task.detailActivity.ticketsLayout.setVisibility(View.VISIBLE);
            task.detailActivity.ticketsButton.setOnClickListener(new TicketsClickListener(this));
        } else {
            task.detailActivity.ticketsLayout.setVisibility(View.GONE);
        }


        task.detailActivity.setupActionBarButtons();

        // Revealed last, so the user never sees the screen before all views are filled or hidden.
        task.detailActivity.scrollView.setVisibility(View.VISIBLE);
    }
}
