/*
 * Closes the sort popup on any touch event. It returns false, so the touch still goes on to the
 * view's other handling.
 */
package cz.evrizo.mobile.smartcity.android.init.activities.settings;

import android.view.MotionEvent;
import android.view.View;

class DropdownTouchListener implements View.OnTouchListener {

	final CityDataControllCityActivity activity;

	DropdownTouchListener(final CityDataControllCityActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onTouch(final View v, final MotionEvent event) {
		activity.sortPopup.dismiss();
		return false;
	}
}
