/*
 * Click handler that HealthcareDetailBindTask puts on the pharmacy notification checkbox. Each
 * click starts a HealthcareFavoriteTask with the checkbox's newly toggled state.
 */
package cz.evrizo.mobile.smartcity.android.init.activities.shops_services_freetime;

import android.view.View;

class FavoriteToggleClickListener implements View.OnClickListener {
	final HealthcareDetailBindTask owner;

	FavoriteToggleClickListener(HealthcareDetailBindTask owner) {
		this.owner = owner;
	}

	public void onClick(View view) {
		HealthcareFavoriteTask task = new HealthcareFavoriteTask(owner.task.host, owner.task.activity, owner.task.host.notCheckBox.isChecked());
		task.start();
	}
}
