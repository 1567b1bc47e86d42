/*
 * Click handler that opens AppLanguageSettingsActivity with request code 0 and the current city as
 * the "city" extra; it is attached even when no city is selected, so that extra may be null.
 */
package cz.evrizo.mobile.smartcity.android.init.activities.settings;

import android.content.Intent;
import android.view.View;

class OpenAppLanguageListener implements android.view.View.OnClickListener {
	final CitySettingsActivity activity;

	OpenAppLanguageListener(CitySettingsActivity __activity) {
		this.activity = __activity;
	}

	@Override
	public void onClick(View v) {
		// open app language settings activity
		Intent i = new Intent(this.activity, AppLanguageSettingsActivity.class);
		i.putExtra("city", this.activity.city);
		this.activity.startActivityForResult(i, 0);
		
	}
}
