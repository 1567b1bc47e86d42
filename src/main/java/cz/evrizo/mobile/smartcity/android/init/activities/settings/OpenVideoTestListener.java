/*
 * Click handler that starts VideoTestActivity with a fixed test stream address in its EXTRA_URL
 * extra and request code 0; setupAppSettings hides its row, so it runs only if that row becomes
 * visible.
 */
package cz.evrizo.mobile.smartcity.android.init.activities.settings;

import android.content.Intent;
import android.view.View;

import cz.evrizo.mobile.smartcity.android.support.ui.VideoTestActivity;

class OpenVideoTestListener implements android.view.View.OnClickListener {
	final CitySettingsActivity activity;

	OpenVideoTestListener(CitySettingsActivity __activity) {
		this.activity = __activity;
	}

	@Override
	public void onClick(View v) {
		
		// open video test activity
		Intent i = new Intent(this.activity, VideoTestActivity.class);
		i.putExtra(VideoTestActivity.EXTRA_URL , "https://203.0.113.1/pp/v1/movies/test/testlong.flv");
		this.activity.startActivityForResult(i, 0);
		
	}
}
