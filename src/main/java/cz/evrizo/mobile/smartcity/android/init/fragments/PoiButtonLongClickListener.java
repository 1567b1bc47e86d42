/*
 * On a long press of the POI screen's button, opens the city root menu for
 * selectionActivity.currentCity with FLAG_ACTIVITY_CLEAR_TOP; returning false leaves the press
 * unconsumed.
 */
package cz.evrizo.mobile.smartcity.android.init.fragments;

import android.content.Intent;
import android.view.View;

import cz.evrizo.mobile.smartcity.android.CityIntentFactory;

class PoiButtonLongClickListener implements View.OnLongClickListener {
	final PoiLoadTask owner;

	PoiButtonLongClickListener(PoiLoadTask poiLoadTask) {
		owner=poiLoadTask;
	}

	public boolean onLongClick(View v) {
		Intent intent = CityIntentFactory.createCityRootMenuIntent(owner.activity, owner.selectionActivity.currentCity);
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		owner.activity.startActivityIfNeeded(intent, 1);
		return false;
	}
}
