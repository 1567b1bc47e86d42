/*
 * Fills the library detail screen from the record that LibraryDetailLoader stored in libraryDetail
 * on the activity. The loader sets libraryDetail and titleImage first and then hands this binder
 * to postToUi. run() reads everything through loader.activity: it writes the distance into the
 * header, then fills each optional section or sets it to GONE. The catalogue button gets a
 * listener that opens the category text as a web address. The content scroll view is made visible
 * as the final step.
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
 * Created by the loader only after libraryDetail has been found non-null. It holds no state beyond
 * the loader, so it shows whatever libraryDetail contains when run() executes.
 */
class LibraryDetailBinder implements Runnable {

	LibraryDetailBinder(LibraryDetailLoader loader) {
		this.loader = loader;
	}

	/**
	 * The only route to the activity, its views and libraryDetail; LibraryWebsiteClickListener
	 * also reaches the activity through this field.
	 */
	final LibraryDetailLoader loader;

	/**
	 * Needs titleImage to be assigned already, which the loader does before posting. The distance
	 * is cast to float before AppUtils.formatDistance turns it into the header title.
	 */
	@Override
	public void run() {

		// Bind data on UI

		// populate title
		this.loader.activity.titleImage.setTitleText(
				AppUtils.formatDistance((float)
						this.loader.activity.libraryDetail.distance));
		// Clears the header subtitle, so the header shows only the formatted distance.
		this.loader.activity.titleImage.setSubTitleText("");

		// Looked up from the activity layout; it is written below only when the record has a
		// title, otherwise it keeps its current text.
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
		// The description header is set before the content check, so it is applied even when the
		// section is hidden further down.
		descriptionContent.setTitleText(
				this.loader.activity.getString(R.string.description_cap));
		ContactBar contactBar = (ContactBar) this.loader.activity
				.findViewById(R.id.contacts);
		NavigationBar navigationBar = (NavigationBar) this.loader.activity
				.findViewById(R.id.navigation);
		Button catalogue = (Button) this.loader.activity
				.findViewById(R.id.catalogue);

		// A null title leaves both the title row and the action bar title untouched. The row is
		// not hidden, and a one-character title is still shown.
		if (this.loader.activity.libraryDetail.title != null) {
			titleContent.setContentText(
					this.loader.activity.libraryDetail.title);
			titleText.setText(this.loader.activity.libraryDetail.title);
		}
		// Text sections need at least two characters: a null venue, or a one-character value such
		// as "-", sets the row to GONE. Opening hours and description follow the same rule.
		if (this.loader.activity.libraryDetail.venue != null
				&& this.loader.activity.libraryDetail.venue.length() > 1) {
			locationContent.setContentText(
					this.loader.activity.libraryDetail.venue);
		} else {
			locationContent.setVisibility(View.GONE);
		}
		if (this.loader.activity.libraryDetail.opening != null
				&& this.loader.activity.libraryDetail.opening
				.length() > 1) {
			openingHoursContent.setContentText(
					this.loader.activity.libraryDetail.opening);
		} else {
			openingHoursContent.setVisibility(View.GONE);
		}
		if (this.loader.activity.libraryDetail.description != null
				&& this.loader.activity.libraryDetail.description
				.length() > 1) {
			descriptionContent.setContentText(
					this.loader.activity.libraryDetail.description);
		} else {
			descriptionContent.setVisibility(View.GONE);
		}

		// The contact bar needs a non-null, non-empty related list; the caption, the list, the
		// activity and the current city are passed to populate together.
		if (this.loader.activity.libraryDetail.related != null
				&& this.loader.activity.libraryDetail.related
				.size() != 0) {
			contactBar.populate(
					this.loader.activity
							.getString(R.string.contacts_cap),
					this.loader.activity.libraryDetail.related,
					this.loader.activity,
					this.loader.activity.currentCity);
		} else {
			contactBar.setVisibility(View.GONE);
		}

		// Only location decides here; venue and title are passed as they are, even when
		// null.
		if (this.loader.activity.libraryDetail.location != null) {
			navigationBar.bind(this.loader.activity.currentCity,
					this.loader.activity.libraryDetail.location,
					this.loader.activity.libraryDetail.venue,
					this.loader.activity.libraryDetail.title,
					this.loader.activity,
					this.loader.activity.appServices);
		} else {
			navigationBar.setVisibility(View.GONE);
		}

		// The listener reads category at click time, so it is attached only after this null and
		// length check.
		if (this.loader.activity.libraryDetail.category != null
				&& this.loader.activity.libraryDetail.category
				.length() > 1) {
			// Passing this binder gives the listener its path back to the activity through the
			// loader field.
			catalogue.setOnClickListener(new LibraryWebsiteClickListener(this));
		} else {
			catalogue.setVisibility(View.GONE);
		}

		// setup action bar buttons
		this.loader.activity.setupActionBarButtons();

		// Done last so the content becomes visible only after every section has been filled or
		// hidden.
		this.loader.activity.contentScroll.setVisibility(View.VISIBLE);
	}
}
