/*
 * Click handler that opens the web address in the evrizo_web string resource with an ACTION_VIEW
 * intent.
 */
package cz.evrizo.mobile.smartcity.android.init.activities.settings;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import cz.evrizo.mobile.smartcity.android.R;

class OpenWebsiteListener implements android.view.View.OnClickListener {
	final AppAboutSettingsActivity activity;

	OpenWebsiteListener(AppAboutSettingsActivity __activity) {
		this.activity = __activity;
	}

	@Override
	public void onClick(View v) {
		String url = activity.getString(R.string.evrizo_web);
		if (!url.startsWith("http://")) {
			url = "http://" + url;
		}
		activity.startActivityForResult(new Intent(Intent.ACTION_VIEW, Uri.parse(url)), 0);
	}

}
