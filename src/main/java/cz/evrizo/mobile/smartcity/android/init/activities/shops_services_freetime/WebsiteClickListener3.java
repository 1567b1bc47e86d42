package cz.evrizo.mobile.smartcity.android.init.activities.shops_services_freetime;

import android.content.Intent;
import android.view.View;

import cz.evrizo.mobile.smartcity.android.CityIntentFactory;
import cz.evrizo.mobile.smartcity.android.init.data.model.ContactItem;

class WebsiteClickListener3 implements View.OnClickListener {
	final EducationBinder owner;

	WebsiteClickListener3(EducationBinder owner) {
		this.owner = owner;
	}

	public void onClick(View view) {
		// Wraps the education registration URL in a "web" contact item so the shared contact-action intent
		// builder opens it.
		ContactItem item = new ContactItem();
		item.actionType = "web";
		item.data = owner.loader.detailActivity.educationData.registration;

		Intent intent = CityIntentFactory.createContactActionIntent(item, owner.loader.detailActivity.currentCity, owner.loader.detailActivity);
		owner.loader.detailActivity.startActivityForResult(intent, 0);
	}
}
