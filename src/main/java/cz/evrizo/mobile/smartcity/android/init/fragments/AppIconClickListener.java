/*
 * Finishes the activity held by the owning CityMapInitTask on a click; setupActionBar attaches it
 * to the action bar app icon.
 */
package cz.evrizo.mobile.smartcity.android.init.fragments;

import android.view.View;

class AppIconClickListener implements View.OnClickListener {
	final CityMapInitTask owner;

	AppIconClickListener(CityMapInitTask cityMapInitTask) {
		owner=cityMapInitTask;
	}

	public void onClick(View v) {
		owner.activity.finish();
	}
}
