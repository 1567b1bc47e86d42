package cz.evrizo.mobile.smartcity.android.init.activities.shops_services_freetime;

import android.view.View;

/**
 * Click listener that HealthcareDetailBindTask sets on the related view; its onClick takes no
 * action.
 */
class NoOpMenuClickListener implements View.OnClickListener {
	final HealthcareDetailBindTask owner;

	NoOpMenuClickListener(HealthcareDetailBindTask owner) {
		this.owner = owner;
	}

	public void onClick(View view) {
	}
}
