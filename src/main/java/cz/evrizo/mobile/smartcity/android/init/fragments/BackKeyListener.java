/*
 * Dismisses the map fragment's group popup when a back key event arrives, and returns false so the
 * key is still handled elsewhere.
 */
package cz.evrizo.mobile.smartcity.android.init.fragments;

import android.view.KeyEvent;
import android.view.View;

class BackKeyListener implements View.OnKeyListener {
	final MapFragment owner;

	BackKeyListener(MapFragment mapFragment) {
		this.owner = mapFragment;
	}

	@Override
	public boolean onKey(View view, int keyCode, KeyEvent event) {
		if (event.getKeyCode() == KeyEvent.KEYCODE_BACK)
			this.owner.groupPopup.dismiss();
		return false;
	}
}
