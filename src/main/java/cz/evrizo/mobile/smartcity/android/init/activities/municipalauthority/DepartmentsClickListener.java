/*
 * Opens the departments list for the bound section when its button is tapped, working through the
 * binder that created it.
 */
package cz.evrizo.mobile.smartcity.android.init.activities.municipalauthority;

import android.content.Intent;
import android.view.View;

import cz.evrizo.mobile.smartcity.android.CityIntentFactory;

class DepartmentsClickListener implements View.OnClickListener {

	private final SectionDetailBinder binder;

	DepartmentsClickListener(SectionDetailBinder sectionDetailBinder) {
		this.binder = sectionDetailBinder;
	}

	@Override
	public void onClick(View v) {
		// Changes the icon on the detail activity's own menu item, so the list intent built next
		// carries that icon.
		binder.loader.detailActivity.menu.setIcon("ic_seznam_oddeleni");
		Intent departmentsIntent = CityIntentFactory.createBasicListWithData1Intent(binder.loader.activity, binder.loader.detailActivity.menu,
						binder.loader.detailActivity.currentCity, binder.loader.detailActivity.section.id);

		binder.loader.detailActivity.startActivityForResult(departmentsIntent, 0);
	}

}
