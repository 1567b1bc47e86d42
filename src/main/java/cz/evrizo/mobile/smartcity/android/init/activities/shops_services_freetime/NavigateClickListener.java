package cz.evrizo.mobile.smartcity.android.init.activities.shops_services_freetime;

import android.content.Intent;
import android.view.View;

import cz.evrizo.mobile.smartcity.android.CityIntentFactory;

/**
 * Opens the events sub-list for the education item's sub-events, using the city, link and activity
 * held by the owning binder's host.
 */
class NavigateClickListener implements View.OnClickListener {
	final EducationBinder owner;

	NavigateClickListener(EducationBinder owner) {
		this.owner = owner;
	}

	public void onClick(View view) {

		//Create (and prepare) intent to start activity.
		Intent intent = CityIntentFactory.createPoISelectionSublistIntent(owner.loader.activity, owner.loader.detailActivity.link, owner.loader.detailActivity.currentCity, owner.loader.detailActivity.educationData.subEvents);

		// Request code 0 is passed to the started screen.
		owner.loader.detailActivity.startActivityForResult(intent, 0);
	}
}
