/*
 * Fills the museum or gallery detail screen from museumDetail once MuseumGalleryDetailLoader has
 * stored the record and the header view. It looks up every view first, then writes the distance
 * and category subtitle into the header. Next it fills or hides each text section, the contact
 * bar, the navigation bar, the reservation button, the media gallery and the web calendar link.
 * The two button listeners read booking and wheelchairAccess at click time, so those fields must
 * keep the values checked here. The content scroll view is made visible last.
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
import cz.evrizo.mobile.smartcity.android.support.ui.view.TextContent;

/**
 * Created by the loader only after museumDetail and titleImage are set; both click listeners keep
 * a reference to it to reach the activity.
 */
class MuseumGalleryDetailBinder implements Runnable {

	MuseumGalleryDetailBinder(MuseumGalleryDetailLoader loader) {
		this.loader = loader;
	}

	/**
	 * Route to the activity, its views and museumDetail, for this binder and for the listeners it
	 * creates.
	 */
	final MuseumGalleryDetailLoader loader;

	/**
	 * Minimum lengths differ per field. Venue, opening, description and admission need more than
	 * one character; expiry, calendar and booking need more than zero; wheelchairAccess needs more
	 * than three.
	 */
	@Override
	public void run() {

		// All view lookups happen before anything is written to the header or the sections.
		TextView titleText = (TextView) this.loader.activity
				.findViewById(R.id.activity_menu_actionbar_title);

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
		// The description header is set up front, so it applies even if the section is hidden
		// below.
		descriptionContent.setTitleText(
				this.loader.activity.getString(R.string.description_cap));
		// Expositions and event calendar headers are set only inside their checks further down,
		// unlike description and price list.
		ExpandableTextContent expositionsContent =
				(ExpandableTextContent) this.loader.activity
						.findViewById(R.id.expositions);
		ExpandableTextContent eventCalendarContent =
				(ExpandableTextContent) this.loader.activity
						.findViewById(R.id.actions);
		ExpandableTextContent priceListContent =
				(ExpandableTextContent) this.loader.activity
						.findViewById(R.id.price_list);
		// The price list header is set before admission is checked, so it is applied even when the
		// section ends up hidden.
		priceListContent.setTitleText(
				this.loader.activity.getString(R.string.price_fee_cap));
		ContactBar contactBar = (ContactBar) this.loader.activity
				.findViewById(R.id.contacts);
		NavigationBar navigationBar = (NavigationBar) this.loader.activity
				.findViewById(R.id.navigation);
		Button reservation = (Button) this.loader.activity
				.findViewById(R.id.reservation);
		// The gallery receives the media list later, and only when that list has at least one
		// item.
		Gallery gallery = (Gallery) this.loader.activity
				.findViewById(R.id.gallery);
		// When the link is missing, this LinearLayout around the button is hidden rather than the
		// button alone.
		LinearLayout webCalendarLinkContent =
				(LinearLayout) this.loader.activity
						.findViewById(R.id.web_calendar_link_ll);
		Button webCalendarLink = (Button) this.loader.activity
				.findViewById(R.id.web_calendar_link);

		// populate title
		this.loader.activity.titleImage.setTitleText(
				AppUtils.formatDistance((float)
						this.loader.activity.museumDetail.distance));

		// The check is on categories, but the text comes from categoriesText(). When categories is
		// null, setSubTitleText is not called here at all.
		if (this.loader.activity.museumDetail.categories != null) {
			this.loader.activity.titleImage.setSubTitleText(
					this.loader.activity.museumDetail.categoriesText());
		}

		// A null title leaves the title row and the action bar title as they were; the row is not
		// hidden.
		if (this.loader.activity.museumDetail.title != null) {
			titleContent.setContentText(
					this.loader.activity.museumDetail.title);
			titleText.setText(this.loader.activity.museumDetail.title);
		}
		// A null venue, or a one-character value such as "-", sets the location row to GONE.
		if (this.loader.activity.museumDetail.venue != null
				&& this.loader.activity.museumDetail.venue.length() > 1) {
			locationContent.setContentText(
					this.loader.activity.museumDetail.venue);
		} else {
			locationContent.setVisibility(View.GONE);
		}
		if (this.loader.activity.museumDetail.opening
				!= null
				&& this.loader.activity.museumDetail.opening
				.length() > 1) {
			openingHoursContent.setContentText(
					this.loader.activity.museumDetail.opening);
		} else {
			openingHoursContent.setVisibility(View.GONE);
		}
		if (this.loader.activity.museumDetail.description != null
				&& this.loader.activity.museumDetail.description
				.length() > 1) {
			descriptionContent.setContentText(
					this.loader.activity.museumDetail.description);
		} else {
			descriptionContent.setVisibility(View.GONE);
		}

		// expiry fills the expositions section and needs only one character; the exposition header
		// is set only when the section is shown.
		if (this.loader.activity.museumDetail.expiry != null
				&& this.loader.activity.museumDetail.expiry.length()
				> 0) {
			expositionsContent.setTitleText(
					this.loader.activity.getString(R.string.exposition_cap));
			expositionsContent.setContentText(
					this.loader.activity.museumDetail.expiry);
		} else {
			expositionsContent.setVisibility(View.GONE);
		}

		// calendar fills the event calendar section with the same one-character minimum.
		if (this.loader.activity.museumDetail.calendar != null
				&& this.loader.activity.museumDetail.calendar.length()
				> 0) {
			eventCalendarContent.setTitleText(
					this.loader.activity.getString(R.string
							.event_calendar_cap));
			eventCalendarContent.setContentText(
					this.loader.activity.museumDetail.calendar);
		} else {
			eventCalendarContent.setVisibility(View.GONE);
		}

		// admission is shown under the price list header and, like venue, needs at least two
		// characters.
		if (this.loader.activity.museumDetail.admission != null
				&& this.loader.activity.museumDetail.admission.length() > 1) {
			priceListContent.setContentText(
					this.loader.activity.museumDetail.admission);
		} else {
			priceListContent.setVisibility(View.GONE);
		}

		// A null or empty related list hides the contact bar; otherwise the caption, list,
		// activity and city go to populate.
		if (this.loader.activity.museumDetail.related != null
				&& this.loader.activity.museumDetail.related
				.size() != 0) {
			contactBar.populate(this.loader.activity
							.getString(R.string.contacts_cap),
					this.loader.activity.museumDetail.related,
					this.loader.activity,
					this.loader.activity.currentCity);
		} else {
			contactBar.setVisibility(View.GONE);
		}

		// Only location is checked; venue and title may be null when passed.
		if (this.loader.activity.museumDetail.location != null) {
			navigationBar.bind(this.loader.activity.currentCity,
					this.loader.activity.museumDetail.location,
					this.loader.activity.museumDetail.venue,
					this.loader.activity.museumDetail.title,
					this.loader.activity,
					this.loader.activity.appServices);
		} else {
			navigationBar.setVisibility(View.GONE);
		}

		if (this.loader.activity.museumDetail.booking != null
				&& this.loader.activity.museumDetail.booking.length() > 0) {
			reservation.setOnClickListener(
					new MuseumBookingClickListener(this));
		} else {
			reservation.setVisibility(View.GONE);
		}

		// The gallery gets the same section value the loader used for the header image, together
		// with the city and data store.
		if (this.loader.activity.museumDetail.media != null &&
				this.loader.activity.museumDetail.media.size() > 0) {
			gallery.setup(
					this.loader.activity.getString(R.string.multimedia_cap),
					this.loader.activity.museumDetail.media,
					this.loader.activity.currentCity,
					this.loader.activity.appDataStore,
					this.loader.activity,
					this.loader.activity.museumDetail.section);
		} else {
			gallery.setVisibility(View.GONE);
		}

		// Driven by wheelchairAccess, which needs at least four characters: "abcd" (4) attaches
		// the listener, while "abc" (3) hides the whole container.
		if (this.loader.activity.museumDetail.wheelchairAccess != null
				&& this.loader.activity.museumDetail.wheelchairAccess
				.length() > 3) {
			webCalendarLink.setOnClickListener(
					new MuseumCalendarLinkClickListener(this));
		} else {
			webCalendarLinkContent.setVisibility(View.GONE);
		}

		// setup action bar buttons
		this.loader.activity.setupActionBarButtons();

		// Shown last so the screen appears only after every section is filled or hidden.
		this.loader.activity.contentScroll.setVisibility(View.VISIBLE);

	}
}
