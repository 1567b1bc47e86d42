/*
 * Click handler that opens AppAboutSettingsActivity with request code 0 and passes the settings
 * screen's city, which may be null, as the "city" extra.
 */
package cz.evrizo.mobile.smartcity.android.init.activities.settings;

import android.content.Intent;
import android.view.View;

class OpenAboutListener implements android.view.View.OnClickListener {
	final CitySettingsActivity activity;

	OpenAboutListener(CitySettingsActivity __activity) {
		this.activity = __activity;
	}

	@Override
	public void onClick(View v) {
		// open about activity
		Intent i = new Intent(this.activity, AppAboutSettingsActivity.class);
		i.putExtra("city", this.activity.city);
		this.activity.startActivityForResult(i, 0);
		
	}
}
