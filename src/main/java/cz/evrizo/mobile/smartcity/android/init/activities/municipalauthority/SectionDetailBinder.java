/*
 * Binds a loaded section onto the section detail screen on the UI thread; it runs through postToUi
 * from SectionDetailLoadTask. Each text, map and contact row is filled or hidden depending on the
 * section's data. The departments and officials buttons are shown and wired to their click
 * listeners when they apply, and the scroll content is made visible last.
 */
package cz.evrizo.mobile.smartcity.android.init.activities.municipalauthority;

import android.view.View;
import android.widget.TextView;

import cz.evrizo.mobile.smartcity.android.R;
import cz.evrizo.mobile.smartcity.android.support.ui.view.ContactBar;
import cz.evrizo.mobile.smartcity.android.support.ui.view.ExpandableTextContent;
import cz.evrizo.mobile.smartcity.android.support.ui.view.NavigationBar;
import cz.evrizo.mobile.smartcity.android.support.ui.view.SmartButton;
import cz.evrizo.mobile.smartcity.android.support.ui.view.TextContent;

class SectionDetailBinder implements Runnable {

	/**
	 * Package-visible so that DepartmentsClickListener and OfficialsClickListener can reach the
	 * activity and its section through binder.loader.
	 */
	final SectionDetailLoadTask loader;

	SectionDetailBinder(SectionDetailLoadTask loadTask) {
		this.loader = loadTask;
	}

	@Override
	public void run() {
		TextView title = (TextView) loader.detailActivity.findViewById(R.id.activity_menu_actionbar_title);
		TextContent titleContent = (TextContent) loader.detailActivity.findViewById(R.id.activity_section_detail_title);
		TextContent address = (TextContent) loader.detailActivity.findViewById(R.id.activity_section_detail_adress);
		TextContent time = (TextContent) loader.detailActivity.findViewById(R.id.activity_section_detail_openinghours);
		ExpandableTextContent description = (ExpandableTextContent) loader.detailActivity.findViewById(R.id.activity_section_detail_description);
		// The description caption is set whether or not the description row is hidden later.
		description.setTitleText(loader.detailActivity.getString(R.string.description_cap));
		ContactBar contactBar = (ContactBar) loader.detailActivity.findViewById(R.id.activity_section_detail_contact_bar);
		NavigationBar navigationBar = (NavigationBar) loader.detailActivity.findViewById(R.id.activity_section_detail_navigation);

		SmartButton departmentsSmartButton = (SmartButton) loader.detailActivity.findViewById(R.id.activity_section_detail_departments);
		SmartButton officialSmartButton = (SmartButton) loader.detailActivity.findViewById(R.id.activity_section_detail_officials);

		if (loader.detailActivity.section.title != null) {
			title.setText(loader.detailActivity.section.title);
			titleContent.setContentText(loader.detailActivity.section.title);
		}

		// Address, office hours and description need more than one character; a null, empty or
		// one-character value hides the row.
		if (loader.detailActivity.section.address != null && loader.detailActivity.section.address.length() > 1) {
			address.setContentText(loader.detailActivity.section.address);
		} else {
			address.setVisibility(View.GONE);
		}

		if (loader.detailActivity.section.officeHours != null && loader.detailActivity.section.officeHours.length() > 1) {
			time.setContentText(loader.detailActivity.section.officeHours);
		} else {
			time.setVisibility(View.GONE);
		}

		if (loader.detailActivity.section.description != null && loader.detailActivity.section.description.length() > 1) {
			description.setContentText(loader.detailActivity.section.description);
		} else {
			description.setVisibility(View.GONE);
		}

		// The navigation bar gets the location, address and title; it is hidden when location is
		// null, even if an address exists.
		if (loader.detailActivity.section.location != null) {
			navigationBar.bind(loader.detailActivity.currentCity, loader.detailActivity.section.location, loader.detailActivity.section.address,
							loader.detailActivity.section.title, loader.detailActivity, loader.detailActivity.appServices);
		} else {
			navigationBar.setVisibility(View.GONE);
		}

		// Unlike the official screen, only null hides the contact bar here; an empty categories
		// list is still passed to populate.
		if (loader.detailActivity.section.categoriesList != null) {
			contactBar.populate(loader.detailActivity.getString(R.string.contacts_cap), loader.detailActivity.section.categoriesList, loader.detailActivity,
							loader.detailActivity.currentCity);
		} else {
			contactBar.setVisibility(View.GONE);
		}

		// Departments are offered only when isLeft is false. The caption and button are only ever
		// made visible here, never hidden, so otherwise they keep their layout visibility.
		if (!loader.detailActivity.section.isLeft) {

			TextView departmentsCaption = (TextView) loader.detailActivity.findViewById(R.id.TextView02);
			departmentsCaption.setVisibility(View.VISIBLE);
			departmentsSmartButton.setVisibility(View.VISIBLE);
			departmentsSmartButton.setOnClickListener(new DepartmentsClickListener(this));
		}

		// Officials need a non-empty offices list: for example, one office shows the caption and
		// button, while zero leaves both in their layout state.
		if ((loader.detailActivity.section.offices != null) && (loader.detailActivity.section.offices.size() > 0)) {
			TextView officialsButton = (TextView) loader.detailActivity.findViewById(R.id.TextView01);
			officialsButton.setVisibility(View.VISIBLE);
			officialSmartButton.setVisibility(View.VISIBLE);
			officialSmartButton.setOnClickListener(new OfficialsClickListener(this));
		} 

		loader.detailActivity.setupActionBarButtons();
		loader.detailActivity.contentScroll.setVisibility(View.VISIBLE);
	}

}
