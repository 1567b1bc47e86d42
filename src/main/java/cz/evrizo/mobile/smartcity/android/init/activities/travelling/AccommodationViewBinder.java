/*
 * Runnable posted by AccommodationDetailLoader once accommodation is loaded. It looks up the
 * detail views and fills each one from its accommodation field, or hides it with GONE when the
 * field is missing. It then creates the action-bar buttons and makes the content scroll visible.
 * Address, business hours and description need more than one character to show. The booking value
 * needs at least one character and must not equal "(TBD)" in any letter case.
 */
package cz.evrizo.mobile.smartcity.android.init.activities.travelling;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import cz.evrizo.mobile.smartcity.android.R;
import cz.evrizo.mobile.smartcity.android.support.ui.view.ContactBar;
import cz.evrizo.mobile.smartcity.android.support.ui.view.ExpandableTextContent;
import cz.evrizo.mobile.smartcity.android.support.ui.view.Gallery;
import cz.evrizo.mobile.smartcity.android.support.ui.view.NavigationBar;
import cz.evrizo.mobile.smartcity.android.support.ui.view.TextContent;

class AccommodationViewBinder implements Runnable {
    final AccommodationDetailLoader owner;

    AccommodationViewBinder(AccommodationDetailLoader loader) {
        this.owner = loader;
    }

    @Override
    public void run() {
    	TextView actionBarTitle = (TextView) this.owner.detailActivity.findViewById(R.id.activity_menu_actionbar_title);
        TextContent title = (TextContent)this.owner.detailActivity.findViewById(R.id.title);
        TextContent adress = (TextContent)this.owner.detailActivity.findViewById(R.id.adress);
        TextContent businessHours = (TextContent)this.owner.detailActivity.findViewById(R.id.business_hours);
        TextContent services = (TextContent)this.owner.detailActivity.findViewById(R.id.services);
        ExpandableTextContent description = (ExpandableTextContent)this.owner.detailActivity.findViewById(R.id.description);
        ContactBar contactBar = (ContactBar)this.owner.detailActivity.findViewById(R.id.contact_bar);
        Gallery gallery = (Gallery)this.owner.detailActivity.findViewById(R.id.gallery);
        Button reservationButton = (Button)this.owner.detailActivity.findViewById(R.id.reservation);
        NavigationBar navigationBar = (NavigationBar)this.owner.detailActivity.findViewById(R.id.navigation);
        View businessHoursLine = this.owner.detailActivity.findViewById(R.id.business_hours_line);


        // The navigation bar is bound with the city, location, address text and title. Without a
        // location it has nothing to route to and is hidden.
        if (this.owner.detailActivity.accommodation.location != null) {
            navigationBar.bind(
            		this.owner.detailActivity.currentCity, 
            		this.owner.detailActivity.accommodation.location, 
            		this.owner.detailActivity.accommodation.locationInfo, 
            		this.owner.detailActivity.accommodation.title, 
            		this.owner.detailActivity, 
            		this.owner.detailActivity.appServices);
        } else {
            navigationBar.setVisibility(View.GONE);
        }
        // The gallery shows only for a non-null, non-empty media list and receives the item's
        // section along with the city and data store.
        if (this.owner.detailActivity.accommodation.media != null && this.owner.detailActivity.accommodation.media.size() > 0) {
            gallery.setup(
            		this.owner.detailActivity.getString(R.string.multimedia_cap), 
            		this.owner.detailActivity.accommodation.media, 
            		this.owner.detailActivity.currentCity, 
            		this.owner.detailActivity.appDataStore, 
            		this.owner.activity, 
            		this.owner.detailActivity.accommodation.section);
        } else {
            gallery.setVisibility(View.GONE);
        }
        
        
        // append one star per hotel star to the title
        if (this.owner.detailActivity.accommodation.stars > 0) {
            // Builds the action-bar title with one asterisk per star. A title "Hotel" with stars 3
            // becomes "Hotel (***)". String.valueOf turns a null title into the text "null".
            String stars = String.valueOf(this.owner.detailActivity.accommodation.title) + " (";
            for (int i = 0; i < this.owner.detailActivity.accommodation.stars; ++i) {
                stars = String.valueOf(stars) + "*";
            }
            stars = String.valueOf(stars) + ")";
            actionBarTitle.setText(stars);
           
        }
        else {
            // With zero or negative stars the title is shown unchanged.
            actionBarTitle.setText(this.owner.detailActivity.accommodation.title);
        }
        
        
        // The content title row keeps its layout default when title is null; it is not hidden.
        if (this.owner.detailActivity.accommodation.title != null) {
            title.setContentText(this.owner.detailActivity.accommodation.title);
        }
        // length() > 1 means an address of one character counts as empty and hides the row.
        if (this.owner.detailActivity.accommodation.locationInfo != null && this.owner.detailActivity.accommodation.locationInfo.length() > 1) {
            adress.setContentText(this.owner.detailActivity.accommodation.locationInfo);
        } else {
            adress.setVisibility(View.GONE);
        }
        if (this.owner.detailActivity.accommodation.openingHours != null && this.owner.detailActivity.accommodation.openingHours.length() > 1) {
            businessHours.setContentText(this.owner.detailActivity.accommodation.openingHours);
        } else {
            businessHours.setVisibility(View.GONE);
        }
        // Unlike the text rows, services checks only that tags is not null before showing
        // tagsText.
        if (this.owner.detailActivity.accommodation.tags != null) {
            services.setContentText(this.owner.detailActivity.accommodation.tagsText());
        } else {
            services.setVisibility(View.GONE);
        }
        // The description header is set even when the row is hidden just below.
        description.setTitleText(this.owner.detailActivity.getString(R.string.description_cap));
        if (this.owner.detailActivity.accommodation.description != null && this.owner.detailActivity.accommodation.description.length() > 1) {
            description.setContentText(this.owner.detailActivity.accommodation.description);
        } else {
            description.setVisibility(View.GONE);
        }
        if (this.owner.detailActivity.accommodation.related != null && this.owner.detailActivity.accommodation.related.size() != 0) {
            contactBar.populate(
            		this.owner.detailActivity.getString(R.string.contacts_cap), 
            		this.owner.detailActivity.accommodation.related, 
            		this.owner.detailActivity,
            		this.owner.detailActivity.currentCity);
        } else {
            contactBar.setVisibility(View.GONE);
        }
        // Any non-empty booking value other than "(TBD)", ignoring case, shows the reservation
        // button, and WebsiteOpenListener opens that value.
        if (this.owner.detailActivity.accommodation.booking != null && this.owner.detailActivity.accommodation.booking.length() > 0 && this.owner.detailActivity.accommodation.booking.compareToIgnoreCase("(TBD)") != 0) {
            reservationButton.setOnClickListener(new WebsiteOpenListener(this));
        } else {
            reservationButton.setVisibility(View.GONE);
        }

       
        // The line under business hours is hidden only when both the reservation button and the
        // business hours row are hidden. It uses the negation of their two conditions above.
        if ((this.owner.detailActivity.accommodation.booking == null || this.owner.detailActivity.accommodation.booking.length() == 0 || this.owner.detailActivity.accommodation.booking.compareToIgnoreCase("(TBD)") == 0) && (this.owner.detailActivity.accommodation.openingHours == null || this.owner.detailActivity.accommodation.openingHours.length() <= 1)) {
            businessHoursLine.setVisibility(View.GONE);
        }
        
        // Buttons are created and the scroll revealed last, so the screen appears only after every
        // row has been shown or hidden.
        this.owner.detailActivity.setupActionBarButtons();
        this.owner.detailActivity.contentScroll.setVisibility(View.VISIBLE);
    }
}
