/*
 * Binds a loaded contact point to its detail layout once ContactPointLoadTask has set
 * activity.contactPoint and posted this runnable. Views are looked up by id on each run instead of
 * being kept as activity fields. Text with one character or less and null or empty lists hide
 * their views, and a missing location hides the navigation bar. Buttons are refreshed and the
 * scroll content, invisible until now, is shown at the end.
 */
package cz.evrizo.mobile.smartcity.android.init.activities.municipalauthority;

import android.view.View;
import android.widget.TextView;

import cz.evrizo.mobile.smartcity.android.R;
import cz.evrizo.mobile.smartcity.android.support.ui.view.ContactBar;
import cz.evrizo.mobile.smartcity.android.support.ui.view.ExpandableTextContent;
import cz.evrizo.mobile.smartcity.android.support.ui.view.NavigationBar;
import cz.evrizo.mobile.smartcity.android.support.ui.view.TextContent;

class ContactPointBinder implements Runnable {

    final ContactPointLoadTask loader;

    public ContactPointBinder(ContactPointLoadTask loader) {
        super();
        this.loader = loader;
    }

    @Override
    public void run() {
        // The casts assume the activity_contact_point_detail layout holds these ids with these
        // view types; any other type throws ClassCastException here.
        TextView actionBarTitle = (TextView) loader.activity.findViewById(R.id.activity_menu_actionbar_title);
        TextContent title = (TextContent) loader.activity.findViewById(R.id.activity_contact_point_detail_title);
        TextContent address = (TextContent) loader.activity.findViewById(R.id.activity_contact_point_detail_adress);
        TextContent openingHours = (TextContent) loader.activity.findViewById(R.id.activity_contact_point_detail_openinghours);
        TextContent roomNumber = (TextContent) loader.activity.findViewById(R.id.activity_contact_point_detail_room);
        ExpandableTextContent detailText = (ExpandableTextContent) loader.activity.findViewById(R.id.activity_contact_point_detail_description);
        ContactBar contacts = (ContactBar) loader.activity.findViewById(R.id.activity_contact_point_detail_contact_bar);
        NavigationBar navigation = (NavigationBar) loader.activity.findViewById(R.id.activity_contact_point_detail_navigation);
        // The title has no length check, so any non-null title is shown even if empty, and a null
        // title leaves the layout's text.
        if (loader.activity.contactPoint.title != null) {
            actionBarTitle.setText(loader.activity.contactPoint.title);
            title.setContentText(loader.activity.contactPoint.title);
        }
        if (loader.activity.contactPoint.address != null && loader.activity.contactPoint.address.length() > 1)
            address.setContentText(loader.activity.contactPoint.address);
        else {
            address.setVisibility(View.GONE);
        }
        if (loader.activity.contactPoint.officeHours != null && loader.activity.contactPoint.officeHours.length() > 1)
            openingHours.setContentText(loader.activity.contactPoint.officeHours);
        else {
            openingHours.setVisibility(View.GONE);
        }
        // romanAddress is what fills the room view.
        if (loader.activity.contactPoint.romanAddress != null && loader.activity.contactPoint.romanAddress.length() > 1)
            roomNumber.setContentText(loader.activity.contactPoint.romanAddress);
        else {
            roomNumber.setVisibility(View.GONE);
        }
        // The description heading is set only when there is text to show under it.
        if (loader.activity.contactPoint.description != null && loader.activity.contactPoint.description.length() > 1) {
            detailText.setTitleText(loader.activity.getString(R.string.description_cap));
            detailText.setContentText(loader.activity.contactPoint.description);
        } else {
            detailText.setVisibility(View.GONE);
        }
        // Related items are listed under the contacts heading, with the current city passed to the
        // bar.
        if (loader.activity.contactPoint.relatedItems != null && loader.activity.contactPoint.relatedItems.size() > 0)
            contacts.populate(loader.activity.getString(R.string.contacts_cap), loader.activity.contactPoint.relatedItems,
                    loader.activity, loader.activity.currentCity);
        else {
            contacts.setVisibility(View.GONE);
        }
        // Only the location is checked; address and title are passed along as they are and may be
        // null or short.
        if (loader.activity.contactPoint.location != null)
            navigation.bind(loader.activity.currentCity, loader.activity.contactPoint.location, loader.activity.contactPoint.address,
                    loader.activity.contactPoint.title, loader.activity, loader.activity.appServices);
        else {
            navigation.setVisibility(View.GONE);
        }
        // Buttons are set up once the data is known, and the content is revealed last so it
        // appears only fully bound.
        loader.activity.setupActionBarButtons();
        loader.activity.contentScroll.setVisibility(View.VISIBLE);
    }
}
