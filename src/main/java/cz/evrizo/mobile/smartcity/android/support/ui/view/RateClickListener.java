package cz.evrizo.mobile.smartcity.android.support.ui.view;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

/**
 * Rate button handler. Opens this app's page in the store app, or in the browser when no store
 * app is installed.
 */
class RateClickListener implements View.OnClickListener {
	
	final VersionInfoDialog a;
	
	RateClickListener(VersionInfoDialog dialog) {
		a = dialog;
	}
	
	@Override
	public void onClick(View arg0) {
		String packageName = a.activity.getPackageName();
		try {
			a.activity.startActivity(new Intent(Intent.ACTION_VIEW,
					Uri.parse("market://details?id=" + packageName)));
		} catch (ActivityNotFoundException e) {
			a.activity.startActivity(new Intent(Intent.ACTION_VIEW,
					Uri.parse("https://play.google.com/store/apps/details?id=" + packageName)));
		}
	}
	
}
