/*
 * Dismisses the order popup when the back key is reported, and returns false so the event is not
 * consumed and other handlers still receive it.
 */
package cz.evrizo.mobile.smartcity.android.init.fragments;

import android.view.KeyEvent;
import android.view.View;

class DropdownKeyListener implements View.OnKeyListener {
	

	DropdownKeyListener(PoISelectionActivity activity) {
		this.activity = activity;
	}
	final PoISelectionActivity activity;

	@Override
	public boolean onKey(View v, int keyCode, KeyEvent event) {
		// Both key-down and key-up events for back reach this check, so dismiss can be called
		// twice.
		if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
			activity.popupWindow.dismiss();
		}
		return false;
	}
}
