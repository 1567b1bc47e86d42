/*
 * Click handler that opens CityLanguageSettingsActivity with request code 0 and the current city
 * extra; it is attached only when a city is set, and that screen can answer with result 110.
 */
package cz.evrizo.mobile.smartcity.android.init.activities.settings;

import android.content.Intent;
import android.view.View;

class OpenCityLanguageListener implements android.view.View.OnClickListener {
	final CitySettingsActivity activity;

	OpenCityLanguageListener(CitySettingsActivity __activity) {
		this.activity = __activity;
	}

	@Override
	public void onClick(View v) {
		// open city language settings activity
		Intent i = new Intent(this.activity, CityLanguageSettingsActivity.class);
		i.putExtra("city", this.activity.city);
		this.activity.startActivityForResult(i, 0);
	}
}
