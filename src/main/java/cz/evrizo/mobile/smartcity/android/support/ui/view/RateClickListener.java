package cz.evrizo.mobile.smartcity.android.support.ui.view;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

/**
 * Rate button handler. Opens this app's page in the store app, by the same market search address
 * as the application update notification.
 */
class RateClickListener implements View.OnClickListener {
	
	final VersionInfoDialog a;
	
	RateClickListener(VersionInfoDialog dialog) {
		a = dialog;
	}
	
	@Override
	public void onClick(View arg0) {
		a.activity.startActivity(new Intent(Intent.ACTION_VIEW,
				Uri.parse("market://search?q=pname:" + a.activity.getPackageName())));
	}
	
}
