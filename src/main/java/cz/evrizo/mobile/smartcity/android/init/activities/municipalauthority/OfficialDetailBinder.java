/*
 * Fills the official detail screen on the UI thread from the official that OfficialDetailLoadTask
 * stored on the activity. Each row whose data is missing is hidden, and the scroll content is
 * revealed at the end.
 */
package cz.evrizo.mobile.smartcity.android.init.activities.municipalauthority;

import android.view.View;
import android.widget.TextView;

import cz.evrizo.mobile.smartcity.android.R;
import cz.evrizo.mobile.smartcity.android.support.api.SslHelper;
import cz.evrizo.mobile.smartcity.android.support.ui.view.AsyncImageView;
import cz.evrizo.mobile.smartcity.android.support.ui.view.ContactBar;
import cz.evrizo.mobile.smartcity.android.support.ui.view.TextContent;

class OfficialDetailBinder implements Runnable {
	private final OfficialDetailLoadTask loader;

	OfficialDetailBinder(OfficialDetailLoadTask loadTask) {
		this.loader = loadTask;
	}

	@Override
	public void run() {
		// All views come from the activity's current layout, so this must run after the activity's
		// content view is set.
		TextView title = (TextView) loader.detailActivity.findViewById(R.id.activity_menu_actionbar_title);
		TextContent titleContent = (TextContent) loader.detailActivity.findViewById(R.id.activity_official_detail_title);
		TextContent department = (TextContent) loader.detailActivity.findViewById(R.id.activity_official_detail_deparment);
		TextContent function = (TextContent) loader.detailActivity.findViewById(R.id.activity_official_detail_function);
		TextContent office = (TextContent) loader.detailActivity.findViewById(R.id.activity_official_detail_office);
		AsyncImageView image = (AsyncImageView) loader.detailActivity.findViewById(R.id.activity_official_detail_image);
		ContactBar contactBar = (ContactBar) loader.detailActivity.findViewById(R.id.activity_official_detail_contact_bar);

		// The title only needs to be non-null; when it is null, both title views keep the text
		// from the layout.
		if (loader.detailActivity.official.title != null) {
			title.setText(loader.detailActivity.official.title);
			titleContent.setContentText(loader.detailActivity.official.title);
		}

		if (loader.detailActivity.sectionTitle != null) {
			department.setContentText(loader.detailActivity.sectionTitle);
		} else {
			department.setVisibility(View.GONE);
		}

		// Text rows need more than one character, so a one-letter value hides the row just as null
		// does.
		if (loader.detailActivity.official.image != null && loader.detailActivity.official.image.length() > 1) {
			function.setContentText(loader.detailActivity.official.image);
		} else {
			function.setVisibility(View.GONE);
		}

		if (loader.detailActivity.official.firstName != null && loader.detailActivity.official.firstName.length() > 1) {
			office.setContentText(loader.detailActivity.official.firstName);
		} else {
			office.setVisibility(View.GONE);
		}

		if (loader.detailActivity.official.icon != null) {
			// The default image is set before load is called, and the file path is built from the
			// icon value under /v1/files/.
			image.setDefaultResource(R.drawable.ic_seznam_kontaktu);
			image.load(loader.detailActivity.appDataStore, loader.detailActivity.currentCity.id, loader.detailActivity.official.section,
							loader.detailActivity.official.icon, SslHelper.buildUrl("/v1/files/" + loader.detailActivity.official.icon));

		} else {
			image.setVisibility(View.GONE);
		}

		// Contacts need a non-empty relations list; an empty list hides the bar just as null does.
		if ((loader.detailActivity.official.relations != null) && (loader.detailActivity.official.relations.size() > 0)) {
			contactBar.populate(loader.detailActivity.getString(R.string.contacts_cap), loader.detailActivity.official.relations, loader.detailActivity,
							loader.detailActivity.currentCity);
		} else {
			contactBar.setVisibility(View.GONE);
		}

		// The scroll content is made visible only after every row above has been bound.
		loader.detailActivity.setupActionBarButtons();
		loader.detailActivity.contentScroll.setVisibility(View.VISIBLE);
	}
}
