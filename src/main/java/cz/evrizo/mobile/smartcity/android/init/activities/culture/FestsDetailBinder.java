/*
 * Fills the festival detail screen from the loaded Festival after FestsDetailLoader has set
 * festDetail and titleImage. It looks up every view first and gives the expandable sections their
 * headings. Then it handles each field in turn: present values are written, and missing ones hide
 * their view with GONE. The sub-event and sub-news rows become visible only when there is
 * something to list. Button clicks go to EventsListener, NewsListener and WebsiteListener, which
 * read the same festDetail through this binder, and the content scroll view is revealed last.
 */
package cz.evrizo.mobile.smartcity.android.init.activities.culture;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import cz.evrizo.mobile.smartcity.android.R;
import cz.evrizo.mobile.smartcity.android.support.AppUtils;
import cz.evrizo.mobile.smartcity.android.support.ui.view.ContactBar;
import cz.evrizo.mobile.smartcity.android.support.ui.view.ExpandableTextContent;
import cz.evrizo.mobile.smartcity.android.support.ui.view.Gallery;
import cz.evrizo.mobile.smartcity.android.support.ui.view.NavigationBar;
import cz.evrizo.mobile.smartcity.android.support.ui.view.SmartButton;
import cz.evrizo.mobile.smartcity.android.support.ui.view.TextContent;

class FestsDetailBinder implements Runnable {
    final FestsDetailLoader loader;

    FestsDetailBinder(FestsDetailLoader loader) {
        this.loader = loader;
    }

    @Override
    public void run() {
        // distance is narrowed to float before formatting. The subtitle shows the categories text
        // only when the list exists; otherwise the title image keeps its existing subtitle.
        loader.activity.titleImage.setTitleText(AppUtils.formatDistance((float) loader.activity.festDetail.distance));

        if (loader.activity.festDetail.categories != null )
            loader.activity.titleImage.setSubTitleText(loader.activity.festDetail.categoriesText());

        TextView titleView = (TextView)this.loader.activity.findViewById(R.id.activity_menu_actionbar_title);

        TextContent locationView = (TextContent)this.loader.activity.findViewById(R.id.location);
        TextContent nameView = (TextContent)this.loader.activity.findViewById(R.id.title);
        TextContent openingHoursView = (TextContent)this.loader.activity.findViewById(R.id.opening_hours);
        ExpandableTextContent descriptionView = (ExpandableTextContent)this.loader.activity.findViewById(R.id.description);
        // Each expandable section gets its heading up front, whether or not the section is hidden
        // further down.
        descriptionView.setTitleText(this.loader.activity.getString(R.string.description_cap));
        ExpandableTextContent infoView = (ExpandableTextContent)this.loader.activity.findViewById(R.id.info);
        infoView.setTitleText(this.loader.activity.getString(R.string.visitor_info_cap));
        ExpandableTextContent tacView = (ExpandableTextContent)this.loader.activity.findViewById(R.id.trafic);
        tacView.setTitleText(this.loader.activity.getString(R.string.trafic_cap));
        ExpandableTextContent calendarView = (ExpandableTextContent)this.loader.activity.findViewById(R.id.actions);
        calendarView.setTitleText(this.loader.activity.getString(R.string.event_calendar_cap));
        ExpandableTextContent priceListView = (ExpandableTextContent)this.loader.activity.findViewById(R.id.price_list);
        priceListView.setTitleText(this.loader.activity.getString(R.string.price_fee_cap));

        ContactBar contactsView = (ContactBar)this.loader.activity.findViewById(R.id.contacts);
        ContactBar parkingView = (ContactBar)this.loader.activity.findViewById(R.id.parking);
        NavigationBar navigationView = (NavigationBar)this.loader.activity.findViewById(R.id.navigation);

        Button reservationView = (Button)this.loader.activity.findViewById(R.id.reservation);
        Gallery mediaView = (Gallery)this.loader.activity.findViewById(R.id.gallery);

        // The sub-action and sub-news rows are shown through their enclosing layouts, while the
        // click listeners go on the SmartButtons inside them.
        LinearLayout subactionsLayout = (LinearLayout)this.loader.activity.findViewById(R.id.subaction_ll);
        SmartButton subactionsView = (SmartButton)this.loader.activity.findViewById(R.id.subactions);
        LinearLayout subnewsLayout = (LinearLayout)this.loader.activity.findViewById(R.id.subnews_ll);
        SmartButton subnewsView = (SmartButton)this.loader.activity.findViewById(R.id.subnews);

        TextContent beginView = (TextContent)this.loader.activity.findViewById(R.id.begin);
        TextContent endView = (TextContent)this.loader.activity.findViewById(R.id.end);

        // A null title leaves the name field and the action bar title as they are; unlike the
        // other fields, it is not hidden.
        if (loader.activity.festDetail.title != null) {
            nameView.setContentText(loader.activity.festDetail.title);
            titleView.setText(loader.activity.festDetail.title);
        }

        // Text fields use a length-above-one test, so null, "" or a single character such as "-"
        // all count as missing and hide the row.
        if (loader.activity.festDetail.venue != null && loader.activity.festDetail.venue.length() > 1) {
            locationView.setContentText(loader.activity.festDetail.venue);
        } else {
            locationView.setVisibility(View.GONE);
        }

        if (loader.activity.festDetail.opening != null && loader.activity.festDetail.opening.length() >1) {
            openingHoursView.setContentText(loader.activity.festDetail.opening);
        } else {
            openingHoursView.setVisibility(View.GONE);
        }

        if (loader.activity.festDetail.description != null && loader.activity.festDetail.description.length() > 1) {
            descriptionView.setContentText(loader.activity.festDetail.description);
        } else {
            descriptionView.setVisibility(View.GONE);
        }

        // admission fills priceListView; further down, accessibility fills tacView, visitSchedule
        // fills infoView and campaign fills calendarView, so field names and view names differ.
        if (loader.activity.festDetail.admission != null && loader.activity.festDetail.admission.length() > 1) {
            priceListView.setContentText(loader.activity.festDetail.admission);
        } else {
            priceListView.setVisibility(View.GONE);
        }

        // Parking uses a ContactBar like contacts: it is hidden for a null or empty list, and
        // otherwise populated under the parking heading with the current city.
        if (loader.activity.festDetail.parking == null || loader.activity.festDetail.parking.size() == 0) {
            parkingView.setVisibility(View.GONE);
        } else {
            parkingView.populate(this.loader.activity.getString(R.string.parking_lot_cap),
                    loader.activity.festDetail.parking, loader.activity, loader.activity.currentCity);
        }

        if (loader.activity.festDetail.accessibility != null && loader.activity.festDetail.accessibility.length() > 1) {
            tacView.setContentText(loader.activity.festDetail.accessibility);
        } else {
            tacView.setVisibility(View.GONE);
        }

        if (loader.activity.festDetail.visitSchedule != null && loader.activity.festDetail.visitSchedule.length() > 1) {
            infoView.setContentText(loader.activity.festDetail.visitSchedule);
        } else {
            infoView.setVisibility(View.GONE);
        }

        if (loader.activity.festDetail.campaign != null && loader.activity.festDetail.campaign.length() > 1) {
            calendarView.setContentText(loader.activity.festDetail.campaign);
        } else {
            calendarView.setVisibility(View.GONE);
        }

        if (loader.activity.festDetail.related == null || loader.activity.festDetail.related.size() == 0) {
            contactsView.setVisibility(View.GONE);
        } else {
            contactsView.populate(this.loader.activity.getString(R.string.contacts_cap),
                    loader.activity.festDetail.related, loader.activity, loader.activity.currentCity);
        }

        // Only location is required for navigation; venue and title are passed as they are and may
        // be null or short.
        if (loader.activity.festDetail.location != null) {
            navigationView.bind(loader.activity.currentCity, loader.activity.festDetail.location,
                    loader.activity.festDetail.venue, loader.activity.festDetail.title, loader.activity,
                    loader.activity.appServices);
        } else {
            navigationView.setVisibility(View.GONE);
        }

        // A time value of 0 or a missing time zone hides the begin row; the value is formatted
        // only with both present, passed together to formatDateTime.
        if ((loader.activity.festDetail.time != 0) && (loader.activity.festDetail.timeZone != null)) {
            beginView.setContentText(AppUtils.formatDateTime(loader.activity.festDetail.time, loader.activity.festDetail.timeZone));
        } else {
            beginView.setVisibility(View.GONE);
        }

        // The end row follows the same rule with its own time and time zone, so a festival can
        // show a begin without an end, or the reverse.
        if ((loader.activity.festDetail.eventEndTime != 0) && (loader.activity.festDetail.eventEndTimeZone != null)) {
            endView.setContentText(AppUtils.formatDateTime(loader.activity.festDetail.eventEndTime, loader.activity.festDetail.eventEndTimeZone));
        } else {
            endView.setVisibility(View.GONE);
        }

        // Unlike the other rows, these are only ever switched to VISIBLE; with no sub-events, the
        // layout keeps the visibility it already has. EventsListener relies on this check for a
        // non-empty subEventDates.
        if (loader.activity.festDetail.subEventDates != null && loader.activity.festDetail.subEventDates.length >0) {
            subactionsLayout.setVisibility(View.VISIBLE);
            subactionsView.setOnClickListener(new EventsListener(this));
        }

        // Same pattern for subNames, whose click opens a basic list through NewsListener.
        if (loader.activity.festDetail.subNames != null && loader.activity.festDetail.subNames.length >0) {
            subnewsLayout.setVisibility(View.VISIBLE);
            subnewsView.setOnClickListener(new NewsListener(this));
        }

        // The booking button uses a length-above-zero test, so a one-character value still shows
        // it, unlike the fields above. WebsiteListener relies on booking being non-null here.
        if (loader.activity.festDetail.booking != null && loader.activity.festDetail.booking.length() > 0)
            reservationView.setOnClickListener(new WebsiteListener(this));
        else
            reservationView.setVisibility(View.GONE);

        // The gallery is shown only for a non-null, non-empty media list. It receives the loader's
        // activity and the festival's section.
        if (loader.activity.festDetail.media != null && loader.activity.festDetail.media.size() > 0) {
            mediaView.setup(loader.activity.getString(R.string.multimedia_cap), loader.activity.festDetail.media,
                    loader.activity.currentCity, loader.activity.appDataStore, loader.activity,
                    loader.activity.festDetail.section);
        } else {
            mediaView.setVisibility(View.GONE);
        }

        // Action bar buttons are set up before the content becomes visible, and nothing follows
        // the reveal.
        loader.activity.setupActionBarButtons();

        // all is ready, display content
        loader.activity.contentScroll.setVisibility(View.VISIBLE);
    }
}
