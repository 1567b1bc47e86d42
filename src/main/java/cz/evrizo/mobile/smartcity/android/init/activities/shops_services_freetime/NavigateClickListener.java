package cz.evrizo.mobile.smartcity.android.init.activities.shops_services_freetime;

import android.content.Intent;
import android.view.View;

import cz.evrizo.mobile.smartcity.android.CityIntentFactory;

/**
 * Opens the screen for the education item's menu data, using the city, link and activity held by
 * the owning binder's host.
 */
class NavigateClickListener implements View.OnClickListener {
	final EducationBinder owner;

	NavigateClickListener(EducationBinder owner) {
		this.owner = owner;
	}

	public void onClick(View view) {

		//Create (and prepare) intent to start activity.
		Intent intent = CityIntentFactory.createIntentForMenuItem(owner.loader.activity, owner.loader.host.link, owner.loader.host.currentCity, owner.loader.host.educationData.menuData);

		// Request code 0 is passed to the started screen.
		owner.loader.host.startActivityForResult(intent, 0);
	}
}
