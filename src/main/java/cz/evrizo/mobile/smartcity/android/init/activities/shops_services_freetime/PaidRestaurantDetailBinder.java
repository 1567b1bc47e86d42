/*
 * Fills the paid restaurant detail screen from host.restaurantData, reached through the
 * LoadRestaurantTask held in activity. Each section follows one pattern: a field that passes its
 * null-and-length test fills its view or gets a click listener, otherwise the view is set to GONE.
 * The reservation and menu buttons get WebsiteClickListener2 and MenuLinkClickListener, which read
 * the same restaurantData when tapped. The notification checkbox gets
 * PaidRestaurantFavoriteClickListener. Because run touches views, it must execute on the UI
 * thread.
 */
package cz.evrizo.mobile.smartcity.android.init.activities.shops_services_freetime;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import cz.evrizo.mobile.smartcity.android.R;
import cz.evrizo.mobile.smartcity.android.support.api.PreferenceStore;
import cz.evrizo.mobile.smartcity.android.support.ui.view.ContactBar;
import cz.evrizo.mobile.smartcity.android.support.ui.view.ExpandableTextContent;
import cz.evrizo.mobile.smartcity.android.support.ui.view.Gallery;
import cz.evrizo.mobile.smartcity.android.support.ui.view.NavigationBar;
import cz.evrizo.mobile.smartcity.android.support.ui.view.TextContent;

class PaidRestaurantDetailBinder implements Runnable {

    final LoadRestaurantTask activity;

    PaidRestaurantDetailBinder(LoadRestaurantTask activity) {
        this.activity = activity;
    }

    @Override
    public void run() {

        TextView actionBarTitle = (TextView) activity.host.findViewById(R.id.activity_menu_actionbar_title);

        TextContent titleContent = (TextContent) activity.host.findViewById(R.id.title);
        TextContent addressContent = (TextContent) activity.host.findViewById(R.id.adress);
        TextContent businessHoursContent = (TextContent) activity.host.findViewById(R.id.business_hours);
        TextContent servicesContent = (TextContent) activity.host.findViewById(R.id.services);
        ExpandableTextContent descriptionContent = (ExpandableTextContent) activity.host.findViewById(R.id.description);
        ContactBar contactBar = (ContactBar) activity.host.findViewById(R.id.contact_bar);

        Gallery gallery = (Gallery) activity.host.findViewById(R.id.gallery);

        Button reservationButton = (Button) activity.host.findViewById(R.id.reservation);
        Button menuButton = (Button) activity.host.findViewById(R.id.menu);
        View businessHoursLine = activity.host.findViewById(R.id.business_hours_line);

        NavigationBar navigation = (NavigationBar) activity.host.findViewById(R.id.navigation);

        // Repoints the host's description field at the lunchtime view. descriptionContent above is
        // a separate view, and the lunchtime text is written through this field further down.
        activity.host.description = (ExpandableTextContent) activity.host.findViewById(R.id.lunchtime);
        // Without a location the navigation bar is hidden; address and title go to bind as they
        // are, even when null.
        if(activity.host.restaurantData.location != null) {

            navigation.bind(activity.host.currentCity, activity.host.restaurantData.location, activity.host.restaurantData.address, activity.host.restaurantData.title, activity.host, activity.host.appServices);
        } else {
            navigation.setVisibility(View.GONE);
        }

        // The gallery needs at least one media item; a null or empty list hides it.
        if(activity.host.restaurantData.media != null && activity.host.restaurantData.media.size() > 0)
        {

            gallery.setup(activity.host.getString(R.string.multimedia_cap), activity.host.restaurantData.media,  activity.host.currentCity, activity.host.appDataStore, activity.activity, activity.host.restaurantData.section);
        }
        else
            gallery.setVisibility(View.GONE);

        // A null title leaves both title views untouched, so the action bar keeps its previous
        // text; there is no GONE branch.
        if(activity.host.restaurantData.title != null) {

            titleContent.setContentText(activity.host.restaurantData.title);

            if(activity.host.restaurantData.stars > 0) {

                // Appends one asterisk per star: title "Bistro" with stars 3 gives "Bistro (***)".
                // Zero or negative stars show the plain title.
                String starsText = activity.host.restaurantData.title + " (";
                for(int i = 0; i < activity.host.restaurantData.stars; i++)
                    starsText += "*";

                starsText += ")";

                actionBarTitle.setText(starsText);
            }
            else
                actionBarTitle.setText(activity.host.restaurantData.title);
        }
        // Length above 1 is required, so a single-character address such as "-" hides the row the
        // same way null does.
        if(activity.host.restaurantData.address != null && activity.host.restaurantData.address.length() > 1)
            addressContent.setContentText(activity.host.restaurantData.address);
        else
            addressContent.setVisibility(View.GONE);

        if(activity.host.restaurantData.openingHours != null && activity.host.restaurantData.openingHours.length() > 1)
            businessHoursContent.setContentText(activity.host.restaurantData.openingHours);
        else
            businessHoursContent.setVisibility(View.GONE);

        // Only null hides services. An empty value still shows the section with whatever
        // tagsText returns.
        if(activity.host.restaurantData.tags != null)
        {
            servicesContent.setContentText(activity.host.restaurantData.tagsText());
        }
        else
            servicesContent.setVisibility(View.GONE);

        // The title is set before the visibility check, so it is applied even when the section
        // ends up hidden.
        descriptionContent.setTitleText(activity.host.getString(R.string.description_cap));
        if(activity.host.restaurantData.description != null && activity.host.restaurantData.description.length() > 1)
            descriptionContent.setContentText(activity.host.restaurantData.description);
        else
            descriptionContent.setVisibility(View.GONE);

        if(activity.host.restaurantData.related != null && activity.host.restaurantData.related.size() != 0)
            contactBar.populate(activity.host.getString(R.string.contacts_cap), activity.host.restaurantData.related,
                    activity.host, activity.host.currentCity);
        else
            contactBar.setVisibility(View.GONE);

        // The (TBD) match ignores case, so "(tbd)" also hides the button; only a real value gets
        // WebsiteClickListener2.
        if(activity.host.restaurantData.booking != null && activity.host.restaurantData.booking.length() > 0 && activity.host.restaurantData.booking.compareToIgnoreCase("(TBD)") != 0)
            reservationButton.setOnClickListener(new WebsiteClickListener2(PaidRestaurantDetailBinder.this));
        else
            reservationButton.setVisibility(View.GONE);

        if(activity.host.restaurantData.menu != null && activity.host.restaurantData.menu.length() > 0 && activity.host.restaurantData.menu.compareToIgnoreCase("(TBD)") != 0)
            menuButton.setOnClickListener(new MenuLinkClickListener(PaidRestaurantDetailBinder.this));
        else
            menuButton.setVisibility(View.GONE);




        // The divider hides only when neither the reservation button nor the opening hours are
        // shown, since both tests negate the conditions used above. With booking "(TBD)" and
        // openingHours "X" it is hidden; with either one real it stays.
        if((activity.host.restaurantData.booking == null || (activity.host.restaurantData.booking.length() == 0) || activity.host.restaurantData.booking.compareToIgnoreCase("(TBD)") == 0)
            && (activity.host.restaurantData.openingHours == null || activity.host.restaurantData.openingHours.length() <= 1)
                )
            businessHoursLine.setVisibility(View.GONE);

        activity.host.description.setTitleText(activity.host.getString(R.string.lunchtime));
        // menuShort is rendered as HTML, unlike the plain text of the other sections. Only null or
        // an empty string hides it, so a single character still shows.
        if (activity.host.restaurantData.menuShort != null && ( !activity.host.restaurantData.menuShort.isEmpty() ) )
            activity.host.description.setContentHTML(activity.host.restaurantData.menuShort);
        else
            activity.host.description.setVisibility(View.GONE);

        // A null header or body is replaced with an empty string, so both labels are always
        // written.
        activity.host.notHeader.setText(activity.host.restaurantData.header != null ? activity.host.restaurantData.header : "");
        activity.host.notBody.setText(activity.host.restaurantData.body != null ? activity.host.restaurantData.body : "");


        // setChecked does not fire an OnClickListener, so restoring the saved state below starts
        // no favorite task.
        activity.host.notCheckBox.setOnClickListener(new PaidRestaurantFavoriteClickListener(PaidRestaurantDetailBinder.this));
        // The stored flag is keyed by current city id and restaurant id, the same pair the
        // favorite task sends.
        PreferenceStore preferences = new PreferenceStore(activity.activity);
        activity.host.notCheckBox.setChecked(preferences.isShopNotificationEnabled(activity.host.currentCity.id,
                activity.host.restaurantData.id));

        activity.host.setupActionBarButtons();
        activity.host.contentScroll.setVisibility(View.VISIBLE);
    }

}
