/*
 * Fills the sport venue detail screen from sportVenueDetail after SportVenueDetailLoader has
 * stored the record and the header view. It writes the distance into the header, clears the
 * subtitle and looks up the content views. It then fills or hides the title, location, opening
 * hours, description, contact bar and navigation bar. The reservation and programme buttons get
 * listeners only when their addresses pass a five-character minimum; those listeners read the
 * fields again at click time. The content scroll view is made visible as the final step.
 */
package cz.evrizo.mobile.smartcity.android.init.activities.culture;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import cz.evrizo.mobile.smartcity.android.R;
import cz.evrizo.mobile.smartcity.android.support.AppUtils;
import cz.evrizo.mobile.smartcity.android.support.ui.view.ContactBar;
import cz.evrizo.mobile.smartcity.android.support.ui.view.ExpandableTextContent;
import cz.evrizo.mobile.smartcity.android.support.ui.view.NavigationBar;
import cz.evrizo.mobile.smartcity.android.support.ui.view.TextContent;

/**
 * Created by the loader only after sportVenueDetail and titleImage are set; both button listeners
 * keep a reference to it.
 */
class SportVenueDetailBinder implements Runnable {

    SportVenueDetailBinder(SportVenueDetailLoader loader) {
        this.loader = loader;
    }

    /**
     * Route to the activity, its views and sportVenueDetail, for this binder and for the listeners
     * it creates.
     */
    final SportVenueDetailLoader loader;

    @Override
    public void run() {

        // Written below only when the record has a title; otherwise the action bar keeps its
        // current text.
        TextView titleText = (TextView) this.loader.activity
                .findViewById(R.id.activity_menu_actionbar_title);

        // populate title
        this.loader.activity.titleImage.setTitleText(
                AppUtils.formatDistance((float)
                        this.loader.activity.sportVenueDetail.distance));
        // Clears the header subtitle, so only the formatted distance shows there.
        this.loader.activity.titleImage.setSubTitleText("");

        // fill up content
        TextContent locationContent = (TextContent) this.loader.activity
                .findViewById(R.id.location);
        TextContent titleContent = (TextContent) this.loader.activity
                .findViewById(R.id.title);
        TextContent openingHoursContent = (TextContent) this.loader.activity
                .findViewById(R.id.opening_hours);
        ExpandableTextContent descriptionContent =
                (ExpandableTextContent) this.loader.activity
                        .findViewById(R.id.description);
        // The description header is set before the content check, so it is applied even if the
        // section is hidden.
        descriptionContent.setTitleText(
                this.loader.activity.getString(R.string.description_cap));
        ContactBar contactBar = (ContactBar) this.loader.activity
                .findViewById(R.id.contacts);
        NavigationBar navigationBar = (NavigationBar) this.loader.activity
                .findViewById(R.id.navigation);
        Button reservation = (Button) this.loader.activity
                .findViewById(R.id.reservation);
        Button programme = (Button) this.loader.activity
                .findViewById(R.id.programme);

        // A null title leaves the title row and the action bar title untouched; the row is not
        // hidden.
        if (this.loader.activity.sportVenueDetail.title != null) {
            titleContent.setContentText(
                    this.loader.activity.sportVenueDetail.title);
            titleText.setText(this.loader.activity.sportVenueDetail.title);
        }
        // Text sections need at least two characters: a null venue, or a one-character value such
        // as "-", hides the row. Opening hours and description use the same rule.
        if (this.loader.activity.sportVenueDetail.venue != null
                && this.loader.activity.sportVenueDetail.venue.length()
                > 1) {
            locationContent.setContentText(
                    this.loader.activity.sportVenueDetail.venue);
        } else {
            locationContent.setVisibility(View.GONE);
        }
        if (this.loader.activity.sportVenueDetail.opening != null
                && this.loader.activity.sportVenueDetail.opening
                .length() > 1) {
            openingHoursContent.setContentText(
                    this.loader.activity.sportVenueDetail.opening);
        } else {
            openingHoursContent.setVisibility(View.GONE);
        }
        if (this.loader.activity.sportVenueDetail.description != null
                && this.loader.activity.sportVenueDetail.description
                .length() > 1) {
            descriptionContent.setContentText(
                    this.loader.activity.sportVenueDetail.description);
        } else {
            descriptionContent.setVisibility(View.GONE);
        }

        // A null or empty related list hides the contact bar; otherwise the caption, list,
        // activity and city go to populate.
        if (this.loader.activity.sportVenueDetail.related != null
                && this.loader.activity.sportVenueDetail.related
                .size() != 0) {
            contactBar.populate(
                    this.loader.activity
                            .getString(R.string.contacts_cap),
                    this.loader.activity.sportVenueDetail.related,
                    this.loader.activity,
                    this.loader.activity.currentCity);
        } else {
            contactBar.setVisibility(View.GONE);
        }

        // Only location decides; venue and title may be null when passed.
        if (this.loader.activity.sportVenueDetail.location != null) {
            navigationBar.bind(this.loader.activity.currentCity,
                    this.loader.activity.sportVenueDetail.location,
                    this.loader.activity.sportVenueDetail.venue,
                    this.loader.activity.sportVenueDetail.title,
                    this.loader.activity,
                    this.loader.activity.appServices);
        } else {
            navigationBar.setVisibility(View.GONE);
        }

        // booking must have at least five characters: "a.com" (5) attaches the listener, while
        // "a.cz" (4) hides the button.
        if (this.loader.activity.sportVenueDetail.booking != null
                && this.loader.activity.sportVenueDetail.booking
                .length() > 4) {
            // The listener reads booking at click time and relies on this check having
            // passed.
            reservation.setOnClickListener(
                    new SportVenueBookingClickListener(this));
        } else {
            reservation.setVisibility(View.GONE);
        }

        // programme uses the same five-character minimum, and its listener reads the field at
        // click time.
        if (this.loader.activity.sportVenueDetail.programme != null
                && this.loader.activity.sportVenueDetail.programme
                .length() > 4) {
            programme.setOnClickListener(
                    new SportVenueProgrammeClickListener(this));
        } else {
            programme.setVisibility(View.GONE);
        }

        // setup action bar buttons
        this.loader.activity.setupActionBarButtons();

        // Shown last so the screen appears only after every section is filled or hidden.
        this.loader.activity.contentScroll.setVisibility(View.VISIBLE);

    }
}
