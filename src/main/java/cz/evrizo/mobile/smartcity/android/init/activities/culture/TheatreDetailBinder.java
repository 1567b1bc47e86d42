/*
 * Fills the theatre detail screen from theatreDetail after TheatreDetailLoader has stored the
 * record and the header view. It writes the distance into the header, clears the subtitle and
 * looks up the content views. It then fills or hides the title, location, opening hours,
 * description, contact bar and navigation bar. The reservation and programme buttons get
 * WebsiteClickListener and SecondaryWebsiteClickListener when booking and programme have at least
 * two characters. The content scroll view is made visible as the final step.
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
 * Created by the loader only after theatreDetail and titleImage are set; the button listeners
 * receive this binder.
 */
class TheatreDetailBinder implements Runnable {

	TheatreDetailBinder(TheatreDetailLoader loader) {
		this.loader = loader;
	}

	/**
	 * Route to the activity, its views and theatreDetail for this binder and the listeners it
	 * creates.
	 */
	final TheatreDetailLoader loader;

	@Override
	public void run() {

		// Bind data on UI

		// populate title
		this.loader.activity.titleImage.setTitleText(
				AppUtils.formatDistance((float)
						this.loader.activity.theatreDetail.distance));
		// Clears the header subtitle, leaving only the formatted distance in the header.
		this.loader.activity.titleImage.setSubTitleText("");

		// Written below only when the record has a title; otherwise the action bar keeps its
		// current text.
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
		// The description header is set before the content check, so it applies even when the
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
		if (this.loader.activity.theatreDetail.title != null) {
			titleContent.setContentText(
					this.loader.activity.theatreDetail.title);
			titleText.setText(this.loader.activity.theatreDetail.title);
		}
		// Text sections need at least two characters: a null venue, or a one-character value such
		// as "-", hides the row. Opening hours and description use the same rule.
		if (this.loader.activity.theatreDetail.venue != null
				&& this.loader.activity.theatreDetail.venue.length() > 1) {
			locationContent.setContentText(
					this.loader.activity.theatreDetail.venue);
		} else {
			locationContent.setVisibility(View.GONE);
		}
		if (this.loader.activity.theatreDetail.opening != null
				&& this.loader.activity.theatreDetail.opening
				.length() > 1) {
			openingHoursContent.setContentText(
					this.loader.activity.theatreDetail.opening);
		} else {
			openingHoursContent.setVisibility(View.GONE);
		}
		if (this.loader.activity.theatreDetail.description != null
				&& this.loader.activity.theatreDetail.description
				.length() > 1) {
			descriptionContent.setContentText(
					this.loader.activity.theatreDetail.description);
		} else {
			descriptionContent.setVisibility(View.GONE);
		}

		// Contacts come from related; a null or empty list hides the bar.
		if (this.loader.activity.theatreDetail.related != null
				&& this.loader.activity.theatreDetail.related
				.size() != 0) {
			contactBar.populate(
					this.loader.activity
							.getString(R.string.contacts_cap),
					this.loader.activity.theatreDetail.related,
					this.loader.activity,
					this.loader.activity.currentCity);
		} else {
			contactBar.setVisibility(View.GONE);
		}

		// Only location is checked; venue and title are passed even when null.
		if (this.loader.activity.theatreDetail.location != null) {
			navigationBar.bind(this.loader.activity.currentCity,
					this.loader.activity.theatreDetail.location,
					this.loader.activity.theatreDetail.venue,
					this.loader.activity.theatreDetail.title,
					this.loader.activity,
					this.loader.activity.appServices);
		} else {
			navigationBar.setVisibility(View.GONE);
		}

		// booking needs at least two characters here, a lower minimum than the five that the sport
		// venue binder requires.
		if (this.loader.activity.theatreDetail.booking != null
				&& this.loader.activity.theatreDetail.booking
				.length() > 1) {
			reservation.setOnClickListener(new WebsiteClickListener(this));
		} else {
			reservation.setVisibility(View.GONE);
		}

		// programme follows the same two-character minimum; a one-character value hides the
		// button.
		if (this.loader.activity.theatreDetail.programme != null
				&& this.loader.activity.theatreDetail.programme
				.length() > 1) {
			programme.setOnClickListener(new SecondaryWebsiteClickListener
					(this));
		} else {
			programme.setVisibility(View.GONE);
		}

		// setup action bar buttons
		this.loader.activity.setupActionBarButtons();

		// Done last so the content becomes visible only after every section has been filled or
		// hidden.
		this.loader.activity.contentScroll.setVisibility(View.VISIBLE);
	}
}
