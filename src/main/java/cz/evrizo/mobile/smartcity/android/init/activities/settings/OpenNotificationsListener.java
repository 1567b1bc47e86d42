/*
 * Click handler that starts CityNotificationsSettingsActivity for the current city with request
 * code 0; the row is wired only when a city is selected, so the city passed is non-null.
 */
package cz.evrizo.mobile.smartcity.android.init.activities.settings;

import android.content.Intent;
import android.view.View;

class OpenNotificationsListener implements android.view.View.OnClickListener {
	final CitySettingsActivity activity;

	OpenNotificationsListener(CitySettingsActivity __activity) {
		this.activity = __activity;
	}

	@Override
	public void onClick(View v) {
		// open city notifications settings activity
		Intent i = new Intent(this.activity, CityNotificationsSettingsActivity.class);
		i.putExtra("city", this.activity.city);
		this.activity.startActivityForResult(i, 0);
		
	}
}
