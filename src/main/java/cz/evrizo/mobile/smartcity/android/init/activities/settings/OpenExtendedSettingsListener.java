/*
 * Click handler that opens ExtendedSettings with request code 0 and the current city extra;
 * setupAppSettings hides the row it serves, so it fires only if that row is shown again.
 */
package cz.evrizo.mobile.smartcity.android.init.activities.settings;

import android.content.Intent;
import android.view.View;

class OpenExtendedSettingsListener implements android.view.View.OnClickListener {
	final CitySettingsActivity activity;

	OpenExtendedSettingsListener(CitySettingsActivity __activity) {
		this.activity = __activity;
	}

	@Override
	public void onClick(View v) {
		// open extended settings activity
		Intent i = new Intent(this.activity, ExtendedSettings.class);
		i.putExtra("city", this.activity.city);
		this.activity.startActivityForResult(i, 0);
		
	}


}
