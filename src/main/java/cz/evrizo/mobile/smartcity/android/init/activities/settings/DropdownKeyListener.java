/*
 * Closes the sort popup when a back key event arrives.
 */
package cz.evrizo.mobile.smartcity.android.init.activities.settings;

import android.view.KeyEvent;
import android.view.View;

class DropdownKeyListener implements View.OnKeyListener {

	final CityDataControllCityActivity activity;

	DropdownKeyListener(final CityDataControllCityActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onKey(final View v, final int keyCode, final KeyEvent event) {
		if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
			activity.sortPopup.dismiss();
		}
		// Returning false leaves the event unconsumed, so it still reaches other handlers. Both
		// the down and the up event reach the dismiss call.
		return false;
	}
}
