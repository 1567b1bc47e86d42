/*
 * Fills the cinema detail screen from the loaded Performance. It looks up each view by id and
 * writes the value into it, or hides the view with GONE when the value is missing. It then wires
 * the reservation and programme buttons to browser listeners and finally reveals the content
 * scroll view. Every read goes through loader.activity, so the loader must have set cinemaDetail
 * and titleImage before posting this binder.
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

class CinemaDetailBinder implements Runnable {
    final CinemaDetailLoader loader;

    CinemaDetailBinder(CinemaDetailLoader loader) {
        this.loader = loader;
    }

    @Override
    public void run() {
        // distance is narrowed to float for formatDistance, and the subtitle is always cleared to
        // an empty string for cinemas.
        loader.activity.titleImage.setTitleText(AppUtils.formatDistance((float) loader.activity.cinemaDetail.distance));
        loader.activity.titleImage.setSubTitleText("");

        TextView titleView = (TextView)this.loader.activity.findViewById(R.id.activity_menu_actionbar_title);

        TextContent adressView = (TextContent)this.loader.activity.findViewById(R.id.location);
        TextContent nameView = (TextContent)this.loader.activity.findViewById(R.id.title);
        TextContent openingHoursView = (TextContent)this.loader.activity.findViewById(R.id.opening_hours);
        ExpandableTextContent descriptionView = (ExpandableTextContent)this.loader.activity.findViewById(R.id.description);
        descriptionView.setTitleText(this.loader.activity.getString(R.string.description_cap));
        ContactBar contactsView = (ContactBar)this.loader.activity.findViewById(R.id.contacts);
        NavigationBar navigationView = (NavigationBar)this.loader.activity.findViewById(R.id.navigation);

        Button reservationView = (Button)this.loader.activity.findViewById(R.id.reservation);
        Button programmeView = (Button)this.loader.activity.findViewById(R.id.programme);

        // A null title leaves both the body name field and the action bar title untouched rather
        // than hiding them.
        if (loader.activity.cinemaDetail.title != null) {
            nameView.setContentText(loader.activity.cinemaDetail.title);
            titleView.setText(loader.activity.cinemaDetail.title);
        }

        // Text fields count as present only when longer than one character: a null, empty or
        // one-character venue such as "-" hides the row with GONE, so it takes no space.
        if (loader.activity.cinemaDetail.venue != null && loader.activity.cinemaDetail.venue.length() > 1) {
            adressView.setContentText(loader.activity.cinemaDetail.venue);
        } else {
            adressView.setVisibility(View.GONE);
        }

        if (loader.activity.cinemaDetail.opening != null && loader.activity.cinemaDetail.opening.length() >1) {
            openingHoursView.setContentText(loader.activity.cinemaDetail.opening);
        } else {
            openingHoursView.setVisibility(View.GONE);
        }

        if (loader.activity.cinemaDetail.description != null && loader.activity.cinemaDetail.description.length() > 1) {
            descriptionView.setContentText(loader.activity.cinemaDetail.description);
        } else {
            descriptionView.setVisibility(View.GONE);
        }

        // The contacts bar is hidden for a null or empty related list; otherwise populate receives
        // the heading, the list, the activity and the current city.
        if (loader.activity.cinemaDetail.related == null || loader.activity.cinemaDetail.related.size() == 0) {
            contactsView.setVisibility(View.GONE);
        } else {
            contactsView.populate(this.loader.activity.getString(R.string.contacts_cap),
                    loader.activity.cinemaDetail.related, loader.activity, loader.activity.currentCity);
        }

        // Only location is checked for navigation; venue and title are passed as they are and may
        // be null or too short to be shown above.
        if (loader.activity.cinemaDetail.location != null) {
            navigationView.bind(loader.activity.currentCity, loader.activity.cinemaDetail.location,
                    loader.activity.cinemaDetail.venue, loader.activity.cinemaDetail.title, loader.activity,
                    loader.activity.appServices);
        } else {
            navigationView.setVisibility(View.GONE);
        }

        // Each button gets its listener only when its URL field passes the same length-above-one
        // test. This is what lets ReservationListener and ProgrammeListener call startsWith on the
        // field without a null check.
        if (loader.activity.cinemaDetail.booking != null && loader.activity.cinemaDetail.booking.length() > 1) {
            reservationView.setOnClickListener(new ReservationListener(this));
        } else {
            reservationView.setVisibility(View.GONE);
        }

        if (loader.activity.cinemaDetail.programme != null && loader.activity.cinemaDetail.programme.length() > 1) {
            programmeView.setOnClickListener(new ProgrammeListener(this));
        } else {
            programmeView.setVisibility(View.GONE);
        }

        // Action bar setup comes before the reveal, and the reveal is the last step, so every view
        // above is settled when the content appears.
        loader.activity.setupActionBarButtons();

        // all is ready, display content
        loader.activity.contentScroll.setVisibility(View.VISIBLE);
    }
}
