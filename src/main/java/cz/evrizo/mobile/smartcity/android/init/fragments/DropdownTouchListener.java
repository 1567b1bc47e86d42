/*
 * Closes the order popup on any touch event and returns false, leaving the event unconsumed for
 * further handling.
 */
package cz.evrizo.mobile.smartcity.android.init.fragments;

import android.view.MotionEvent;
import android.view.View;

class DropdownTouchListener implements View.OnTouchListener {
	

	DropdownTouchListener(PoISelectionActivity activity) {
		this.activity = activity;
	}

	final PoISelectionActivity activity;

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		activity.popupWindow.dismiss();
		return false;
	}
}
