/*
 * Fills the restaurant detail screen from the restaurant stored on the activity by
 * RestaurantDetailLoadTask, which posts this runnable only when restaurant is non-null. Each
 * section is filled when its value is present and set to GONE otherwise. The reservation and menu
 * buttons get listeners for their links. The lunchtime view is kept on the activity's description
 * field and is filled last with the menu items as HTML. Then the action bar buttons and scroll
 * view follow.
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

class RestaurantDetailViewUpdater implements Runnable {

    /**
     * Gives access to restaurantActivity and to task.activity. Both restaurant click listeners
     * read the restaurant through this field.
     */
    final RestaurantDetailLoadTask task;

    RestaurantDetailViewUpdater(RestaurantDetailLoadTask task) {
        this.task = task;
    }

    @Override
    public void run () {
        TextView actionBarTitle = (TextView)task.restaurantActivity.findViewById(R.id.activity_menu_actionbar_title);

        TextContent resNameContent = (TextContent)task.restaurantActivity.findViewById(R.id.title);
        TextContent resAdressContent = (TextContent)task.restaurantActivity.findViewById(R.id.adress);
        TextContent resbusinessHoursContent = (TextContent)task.restaurantActivity.findViewById(R.id.business_hours);
        TextContent resServicesContent = (TextContent)task.restaurantActivity.findViewById(R.id.services);

        ExpandableTextContent aboutDescription = (ExpandableTextContent) task.restaurantActivity.findViewById(R.id.description);
        ContactBar contactBar = (ContactBar) task.restaurantActivity.findViewById(R.id.contact_bar);
        Gallery gallery = (Gallery) task.restaurantActivity.findViewById(R.id.gallery);

        Button reservationButton = (Button)task.restaurantActivity.findViewById(R.id.reservation);
        Button menuButton = (Button)task.restaurantActivity.findViewById(R.id.menu);
        View businessHoursLine = task.restaurantActivity.findViewById(R.id.business_hours_line);

        NavigationBar navigationBar = (NavigationBar) task.restaurantActivity.findViewById(R.id.navigation);
        // The lunchtime view is stored in the activity's description field rather than a local,
        // which makes it state shared with the activity. It is filled at the end of run.
        task.restaurantActivity.description = (ExpandableTextContent) task.restaurantActivity.findViewById(R.id.lunchtime);

        // Only coordinates are required. locationInfo and title are passed as they are and may be
        // null.
        if(task.restaurantActivity.restaurant.location != null){
            navigationBar.bind(task.restaurantActivity.currentCity, task.restaurantActivity.restaurant.location, task.restaurantActivity.restaurant.locationInfo,task.restaurantActivity.restaurant.title, task.restaurantActivity, task.restaurantActivity.appServices);
        }else{
            navigationBar.setVisibility(View.GONE);
        }

        // The gallery receives the base activity from the task. A null or empty media list
        // hides it.
        if(task.restaurantActivity.restaurant.media != null && task.restaurantActivity.restaurant.media.size()>0){
            gallery.setup(task.restaurantActivity.getString(R.string.multimedia_cap), task.restaurantActivity.restaurant.media, task.restaurantActivity.currentCity, task.restaurantActivity.appDataStore, task.activity, task.restaurantActivity.restaurant.id);
        }else{
            gallery.setVisibility(View.GONE);
        }

        // A null title leaves both title views untouched, and stars are then ignored.
        if(task.restaurantActivity.restaurant.title!=null){
            resNameContent.setContentText(task.restaurantActivity.restaurant.title);

            // Each star adds one asterisk in parentheses after the title. Example: title "Bistro"
            // with stars 3 gives "Bistro (***)". A stars value of 0 or less shows the plain title.
            if (task.restaurantActivity.restaurant.stars > 0) {
                String stars = task.restaurantActivity.restaurant.title + " (";

                for (int i = 0; i < task.restaurantActivity.restaurant.stars; i++) {
                    stars += "*";
                }
                actionBarTitle.setText(stars + ")");
            } else {
                actionBarTitle.setText(task.restaurantActivity.restaurant.title);
            }
        }

        // Address, opening hours and description count as present only when longer than one
        // character.
        if(task.restaurantActivity.restaurant.locationInfo!=null && task.restaurantActivity.restaurant.locationInfo.length()>1){
            resAdressContent.setContentText(task.restaurantActivity.restaurant.locationInfo);
        }else{
            resAdressContent.setVisibility(View.GONE);
        }

        if(task.restaurantActivity.restaurant.opening!=null && task.restaurantActivity.restaurant.opening.length()>1){
            resbusinessHoursContent.setContentText(task.restaurantActivity.restaurant.opening);
        }else{
            resbusinessHoursContent.setVisibility(View.GONE);
        }

        // Only a null check applies here. The text comes from tagsText, so a present but
        // empty tags value still shows the view.
        if(task.restaurantActivity.restaurant.tags != null){
            resServicesContent.setContentText(task.restaurantActivity.restaurant.tagsText());
        }else{
            resServicesContent.setVisibility(View.GONE);
        }

        aboutDescription.setTitleText(task.restaurantActivity.getString(R.string.description_cap));

        if(task.restaurantActivity.restaurant.description!=null && task.restaurantActivity.restaurant.description.length()>1){
            aboutDescription.setContentText(task.restaurantActivity.restaurant.description);
        }else{
            aboutDescription.setVisibility(View.GONE);
        }

        // An empty related list hides the contact bar in the same way as null.
        if(task.restaurantActivity.restaurant.related != null && task.restaurantActivity.restaurant.related.size()!=0){
            contactBar.populate(task.restaurantActivity.getString(R.string.contacts_cap), task.restaurantActivity.restaurant.related, task.restaurantActivity, task.restaurantActivity.currentCity);
        }else{
            contactBar.setVisibility(View.GONE);
        }

        // The button needs a non-empty booking that is not (TBD) in any letter case.
        // RestaurantReservationClickListener depends on this check for a non-null value.
        if(task.restaurantActivity.restaurant.booking != null && task.restaurantActivity.restaurant.booking.length()>0 && task.restaurantActivity.restaurant.booking.compareToIgnoreCase("(TBD)")!=0){
            reservationButton.setOnClickListener(new RestaurantReservationClickListener(this));
        }else{
            reservationButton.setVisibility(View.GONE);
        }

        // menuUrl follows the same rule, and RestaurantMenuClickListener depends on it.
        if(task.restaurantActivity.restaurant.menuUrl != null && task.restaurantActivity.restaurant.menuUrl.length()>0 && task.restaurantActivity.restaurant.menuUrl.compareToIgnoreCase("(TBD)")!=0){
            menuButton.setOnClickListener(new RestaurantMenuClickListener(this));
        }else{
            menuButton.setVisibility(View.GONE);
        }

        // The line is hidden when booking is null, empty or (TBD) and opening is null or one
        // character or less. Example: booking "(TBD)" with an empty opening hides it. Opening text
        // of two or more characters keeps it.
        if(((task.restaurantActivity.restaurant.booking==null || (task.restaurantActivity.restaurant.booking.length()==0 || task.restaurantActivity.restaurant.booking.compareToIgnoreCase("(TBD)") == 0) )) &&
                (task.restaurantActivity.restaurant.opening==null || task.restaurantActivity.restaurant.opening.length()<=1))
        {
            businessHoursLine.setVisibility(View.GONE);
        }

        // Uses the lunchtime view stored on the activity at the start of run. Non-empty menuItems
        // are passed to setContentHTML.
        task.restaurantActivity.description.setTitleText(task.restaurantActivity.getString(R.string.lunchtime));

        if(task.restaurantActivity.restaurant.menuItems!=null && !task.restaurantActivity.restaurant.menuItems.isEmpty()){
            task.restaurantActivity.description.setContentHTML(task.restaurantActivity.restaurant.menuItems);
        }else{
            task.restaurantActivity.description.setVisibility(View.GONE);
        }

        // This runs only after all content is bound, and the scroll view is revealed last.
        task.restaurantActivity.setupActionBarButtons();

        task.restaurantActivity.contentScroll.setVisibility(View.VISIBLE);
    }
}
