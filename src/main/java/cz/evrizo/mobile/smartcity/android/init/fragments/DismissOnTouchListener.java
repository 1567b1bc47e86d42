/*
 * Dismisses the map fragment's group popup on any touch and returns false, so the touch still
 * reaches the view itself.
 */
package cz.evrizo.mobile.smartcity.android.init.fragments;

import android.view.MotionEvent;
import android.view.View;

class DismissOnTouchListener implements View.OnTouchListener {
	final MapFragment owner;

	DismissOnTouchListener(MapFragment mapFragment) {
		this.owner = mapFragment;
	}

	@Override
	public boolean onTouch(View view, MotionEvent event) {
		this.owner.groupPopup.dismiss();
		return false;
	}
}
