package cz.evrizo.mobile.smartcity.android.init.activities.shops_services_freetime;

import android.content.Intent;
import android.view.View;

import cz.evrizo.mobile.smartcity.android.CityIntentFactory;
import cz.evrizo.mobile.smartcity.android.init.data.model.ContactItem;

class MenuWebsiteClickListener implements View.OnClickListener {
	final HealthcareDetailBindTask owner;

	MenuWebsiteClickListener(HealthcareDetailBindTask owner) {
		this.owner = owner;
	}

	public void onClick(View view) {
		// Wraps the e-shop URL in a "web" contact item for the shared contact-action intent
		// builder. It is attached only when eShop is non-empty.
		ContactItem item = new ContactItem();
		item.actionType = "web";
		item.data = owner.task.host.healthcareData.eShop;

		Intent intent = CityIntentFactory.createContactActionIntent(item, owner.task.host.currentCity, owner.task.host);
		owner.task.host.startActivityForResult(intent, 0);
	}
}
