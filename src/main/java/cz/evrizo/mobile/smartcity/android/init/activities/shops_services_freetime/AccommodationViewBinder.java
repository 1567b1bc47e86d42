/*
 * Runnable that LoadAccommodationTask posts after a paid accommodation has loaded; it looks up the
 * detail views in the host activity and fills, hides or wires each one from accommodationData.
 * Optional sections are set to GONE when their data is missing or too short, and the reservation
 * button and the separator line both depend on the same booking test. It also attaches the
 * favorite checkbox listener, restores the checkbox's stored state and builds the action bar
 * buttons. Its last step makes the content scroll view visible.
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

class AccommodationViewBinder implements Runnable{

	final LoadAccommodationTask binder;

	AccommodationViewBinder(LoadAccommodationTask binder){
		this.binder = binder;
	}

	public void run(){

		// Bind views

		TextView actionBarTitle;
		TextContent titleContent;
		TextContent addressContent;
		TextContent businessHoursContent;
		TextContent servicesContent;
		ExpandableTextContent descriptionContent;
		ContactBar contactBar;
		Gallery gallery;
		Button reservationButton;
		NavigationBar navigationBar;
		View businessHoursLine;


		// Get references to controls

		actionBarTitle = (TextView) binder.host.findViewById(R.id.activity_menu_actionbar_title);

		// Views are looked up on every run instead of being kept in fields, and each cast assumes
		// that the view with that id in the layout has the cast type.
		titleContent = (TextContent) binder.host.findViewById(R.id.title);
		addressContent = (TextContent) binder.host.findViewById(R.id.adress);
		businessHoursContent = (TextContent) binder.host.findViewById(R.id.business_hours);
		servicesContent = (TextContent) binder.host.findViewById(R.id.services);
		descriptionContent = (ExpandableTextContent) binder.host.findViewById(R.id.description);
		contactBar = (ContactBar) binder.host.findViewById(R.id.contact_bar);
		gallery = (Gallery) binder.host.findViewById(R.id.gallery);
		reservationButton = (Button) binder.host.findViewById(R.id.reservation);
		navigationBar = (NavigationBar) binder.host.findViewById(R.id.navigation);
		businessHoursLine = binder.host.findViewById(R.id.business_hours_line);

		//navigation 

		if(binder.host.accommodationData.location != null){
			// Without a location, the navigation bar is removed from the layout (GONE, not
			// INVISIBLE) and takes no space.
			navigationBar.bind(binder.host.currentCity, binder.host.accommodationData.location, binder.host.accommodationData.address, binder.host.accommodationData.title, binder.host, binder.host.appServices);
		}else{
			navigationBar.setVisibility(View.GONE);
		}

		//gallery

		if(binder.host.accommodationData.media != null && binder.host.accommodationData.media.size() > 0){
			// The gallery is set up only for a non-empty media list; its caption comes from the
			// multimedia_cap string, and the item's section is passed along with the media.
			gallery.setup(binder.host.getString(R.string.multimedia_cap), binder.host.accommodationData.media, binder.host.currentCity, binder.host.appDataStore, binder.activity, binder.host.accommodationData.section);
		}else{
			gallery.setVisibility(View.GONE);
		}


		//big header title
		String title= " ";
		
		// With stars, the action bar shows the title followed by one asterisk per star, so title
		// "Hotel" with stars 3 gives "Hotel (***)"; with zero or negative stars, only the plain
		// title is shown.
		if(binder.host.accommodationData.stars > 0){
			title = binder.host.accommodationData.title + " (";
			for (int i = 0; i < binder.host.accommodationData.stars; i++) {
				title += "*";
			}
			title += ")";
			actionBarTitle.setText(title);
		}else{
			actionBarTitle.setText(binder.host.accommodationData.title);
		}
			

		// The title content is filled only for a non-null title and is not hidden when the title
		// is null.
		if(binder.host.accommodationData.title != null){
			titleContent.setContentText(binder.host.accommodationData.title);
		}

		//adress

		if(binder.host.accommodationData.address != null && binder.host.accommodationData.address.length() > 1){
			// The address must have more than one character, so a one-character value such as "-"
			// hides the section just as null does.
			addressContent.setContentText(binder.host.accommodationData.address);
		}else{
			addressContent.setVisibility(View.GONE);	
		}

		//business hours

		if(binder.host.accommodationData.openingHours != null && binder.host.accommodationData.openingHours.length() > 1){
			// Opening hours follow the same more-than-one-character rule as the address.
			businessHoursContent.setContentText(binder.host.accommodationData.openingHours);
		}else{
			businessHoursContent.setVisibility(View.GONE);	
		}

		//services

		if(binder.host.accommodationData.tags != null){
			// Only null tags hide the services section; any non-null tags are shown through
			// whatever tagsText() returns, even an empty collection.
			servicesContent.setContentText(binder.host.accommodationData.tagsText());
		}else{
			servicesContent.setVisibility(View.GONE);
		}

		//description
		descriptionContent.setTitleText(binder.host.getString(R.string.description_cap));

		if(binder.host.accommodationData.description != null && binder.host.accommodationData.description.length() > 1){
			// The description title is set before this check, so it is applied even when the
			// section is then hidden.
			descriptionContent.setContentText(binder.host.accommodationData.description);
		}else{
			descriptionContent.setVisibility(View.GONE);
		}

		//contact bar
		if(binder.host.accommodationData.related != null && binder.host.accommodationData.related.size()!= 0){
			// Related contacts populate the bar only when the list is non-null and non-empty.
			contactBar.populate(binder.host.getString(R.string.contacts_cap), binder.host.accommodationData.related, binder.host, binder.host.currentCity);
		}else{
			contactBar.setVisibility(View.GONE);
		}

		//reservation button
		if(binder.host.accommodationData.booking != null && binder.host.accommodationData.booking.length() > 0 && binder.host.accommodationData.booking.compareToIgnoreCase("(TBD)") != 0){
			// A booking value counts only when it is non-empty and is not "(TBD)" in any letter
			// case; WebLinkClickListener reads the booking field again at click time.
			reservationButton.setOnClickListener(new WebLinkClickListener(this));
		}else{
			reservationButton.setVisibility(View.GONE);
		}

		// hide the separator line when neither reservation nor business hours are shown
		if( (binder.host.accommodationData.booking == null || binder.host.accommodationData.booking.length() == 0 || binder.host.accommodationData.booking.compareToIgnoreCase("(TBD)") == 0) 
				&& (binder.host.accommodationData.openingHours == null || binder.host.accommodationData.openingHours.length() <= 1) ){
			// The condition is the negation of both show conditions above (booking and opening
			// hours), so changing either of those tests requires changing this one as well.
			businessHoursLine.setVisibility(View.GONE);
		}
		
		// A null header or body is shown as empty text.
		binder.host.notHeader.setText(binder.host.accommodationData.header != null ? binder.host.accommodationData.header  : "" );
		binder.host.notBody.setText(binder.host.accommodationData.body != null ? binder.host.accommodationData.body  : "" );
		
		// The listener is attached before setChecked; setChecked does not fire an OnClickListener,
		// so restoring the stored state below starts no favorite task.
		binder.host.notCheckBox.setOnClickListener(new AccommodationFavoriteClickListener(this));
		
		PreferenceStore store=new PreferenceStore(binder.activity);
		// The initial checked state comes from PreferenceStore.isShopNotificationEnabled for this
		// city id and accommodation id.
		binder.host.notCheckBox.setChecked(store.isShopNotificationEnabled(binder.host.currentCity.id, binder.host.accommodationData.id));
		
		binder.host.setupActionBarButtons();

		/////////////////////////////////////////////////////////////

		//DISPLAY DETAIL		
		binder.host.contentScroll.setVisibility(View.VISIBLE);

	}

}
