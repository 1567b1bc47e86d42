/*
 * Opens a filtered list of the section's officials when the officials button is tapped, passing
 * the section id, parent id, city and a menu item.
 */
package cz.evrizo.mobile.smartcity.android.init.activities.municipalauthority;

import android.content.Intent;
import android.view.View;

import cz.evrizo.mobile.smartcity.android.CityIntentFactory;
import cz.evrizo.mobile.smartcity.android.R;
import cz.evrizo.mobile.smartcity.android.init.data.model.ActionItem;

class OfficialsClickListener implements View.OnClickListener {

	private final SectionDetailBinder binder;

	OfficialsClickListener(SectionDetailBinder loadTask) {
		this.binder = loadTask;
	}

	@Override
	public void onClick(View v) {
		// A fresh menu item carries the officials title and icon, so the activity's own menu item
		// stays unchanged.
		ActionItem menu = new ActionItem();
		menu.setTitle(binder.loader.activity.getString(R.string.officials));
		menu.setIcon("ic_seznam_kontaktu");
		Intent officialsIntent = CityIntentFactory.createFilteredBasicListIntent(binder.loader.activity, binder.loader.detailActivity.section.id,
						binder.loader.detailActivity.parentId, binder.loader.detailActivity.currentCity, menu);
		binder.loader.detailActivity.startActivityForResult(officialsIntent, 0);
	}

}
