/*
 * Fills the pharmacy detail screen from host.healthcareData after HealthcareRootMenuLoadTask has
 * loaded it and posted this binder through postToUi. Each text section either shows its value or
 * is set to GONE. Parking and contact lists are populated only when they have entries. The e-shop
 * link and the notification checkbox get click listeners, and the checkbox starts from the stored
 * preference. The scroll content is revealed only at the end.
 */
package cz.evrizo.mobile.smartcity.android.init.activities.shops_services_freetime;

import android.view.View;

import cz.evrizo.mobile.smartcity.android.R;
import cz.evrizo.mobile.smartcity.android.support.AppUtils;
import cz.evrizo.mobile.smartcity.android.support.api.PreferenceStore;

class HealthcareDetailBindTask implements Runnable {
	final HealthcareRootMenuLoadTask task;

	HealthcareDetailBindTask(HealthcareRootMenuLoadTask task) {
		this.task = task;
	}

	public void run() {
		// The distance is cast to float before formatting and becomes the title image's main text.
		task.host.titleImage.setTitleText(AppUtils.formatDistance((float) task.host.healthcareData.distance));

		// The categories field is null-checked, but the shown text comes from categoriesText().
		if (task.host.healthcareData.categories != null)
			task.host.titleImage.setSubTitleText(task.host.healthcareData.categoriesText());

		if (task.host.healthcareData.title != null) {
			task.host.actionBarTitle.setText(task.host.healthcareData.title);
			task.host.title.setContentText(task.host.healthcareData.title);
		}

		// A section needs more than one character to show, so null, "" and a one-character value
		// such as "-" are all hidden. GONE also removes the view's space from the layout.
		if (task.host.healthcareData.address != null && task.host.healthcareData.address.length() > 1)
			task.host.location.setContentText(task.host.healthcareData.address);
		else
			task.host.location.setVisibility(View.GONE);

		if (task.host.healthcareData.location != null)
			task.host.navigation.bind(task.host.currentCity, task.host.healthcareData.location, task.host.healthcareData.address, task.host.healthcareData.title, task.host, task.host.appServices);
		else
			task.host.navigation.setVisibility(View.GONE);

		if (task.host.healthcareData.opening != null && task.host.healthcareData.opening.length() > 1)
			task.host.businessHours.setContentText(task.host.healthcareData.opening);
		else
			task.host.businessHours.setVisibility(View.GONE);

		if (task.host.healthcareData.priceList != null && task.host.healthcareData.priceList.length() > 1)
			task.host.priceList.setContentText(task.host.healthcareData.priceList);
		else
			task.host.priceList.setVisibility(View.GONE);

		if (task.host.healthcareData.services != null && task.host.healthcareData.services.length() > 1)
			task.host.services.setContentText(task.host.healthcareData.services);
		else
			task.host.services.setVisibility(View.GONE);

		if (task.host.healthcareData.payment != null && task.host.healthcareData.payment.length() > 1)
			task.host.paymentOptions.setContentText(task.host.healthcareData.payment);
		else
			task.host.paymentOptions.setVisibility(View.GONE);

		if (task.host.healthcareData.tariff != null && task.host.healthcareData.tariff.length() > 1)
			task.host.traffic.setContentText(task.host.healthcareData.tariff);
		else
			task.host.traffic.setVisibility(View.GONE);

		if (task.host.healthcareData.description != null && task.host.healthcareData.description.length() > 1)
			task.host.description.setContentText(task.host.healthcareData.description);
		else
			task.host.description.setVisibility(View.GONE);

		// relatedLayout is made visible only when subServices has at least one entry; a null or
		// empty array leaves its visibility as it was.
		if (task.host.healthcareData.subServices != null) {
			if (task.host.healthcareData.subServices.length > 0) {
				//Set relatedLayout visible.
				task.host.relatedLayout.setVisibility(View.VISIBLE);

				task.host.related.setOnClickListener(new NoOpMenuClickListener(this));
			}
		}

		// The parking and contacts lists are populated only when they are non-null and non-empty,
		// each under its own caption string.
		if (task.host.healthcareData.parkingSpaces != null && task.host.healthcareData.parkingSpaces.size() != 0) {
			task.host.parking.populate(task.host.getString(R.string.parking_lot_cap), task.host.healthcareData.parkingSpaces, task.host, task.host.currentCity);
		} else {
			task.host.parking.setVisibility(View.GONE);
		}

		if (task.host.healthcareData.relatedItems != null && task.host.healthcareData.relatedItems.size() != 0) {
			task.host.contacts.populate(task.host.getString(R.string.contacts_cap), task.host.healthcareData.relatedItems, task.host, task.host.currentCity);
		} else {
			task.host.contacts.setVisibility(View.GONE);
		}

		// Unlike the text sections, any non-empty eShop string is enough here. When it is missing,
		// both the e-shop view and the whole links layout are hidden.
		if (task.host.healthcareData.eShop != null && task.host.healthcareData.eShop.length() != 0) {
			task.host.eshop.setOnClickListener(new MenuWebsiteClickListener(this));
		} else {
			task.host.eshop.setVisibility(View.GONE);
			task.host.linksLayout.setVisibility(View.GONE);
		}

		// Null news fields are passed to setText as empty text.
		task.host.notHeader.setText(task.host.healthcareData.newsHeader != null ? task.host.healthcareData.newsHeader : "");
		task.host.notBody.setText(task.host.healthcareData.newsBody != null ? task.host.healthcareData.newsBody : "");

		task.host.notCheckBox.setOnClickListener(new FavoriteToggleClickListener(this));

		// The stored flag is applied after the listener is attached. setChecked does not fire an
		// OnClickListener, so this does not start a favorite task.
		PreferenceStore store = new PreferenceStore(task.activity);
		task.host.notCheckBox.setChecked(store.isShopNotificationEnabled(task.host.currentCity.id, task.host.healthcareData.id));

		task.host.setupActionBarButtons();

		// The content is shown last, once every section has been bound or hidden.
		task.host.contentScroll.setVisibility(View.VISIBLE);
	}
}
