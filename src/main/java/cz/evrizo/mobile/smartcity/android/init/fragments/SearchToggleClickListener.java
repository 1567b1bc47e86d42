/*
 * Toggles the POI action bar between the search input and orderLayout. When the search opens, the
 * input is focused and the soft keyboard is requested. When it closes, focus is cleared so
 * SearchFocusChangeListener hides the keyboard.
 */
package cz.evrizo.mobile.smartcity.android.init.fragments;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

class SearchToggleClickListener implements View.OnClickListener {
	final PoiLoadTask owner;

	SearchToggleClickListener(PoiLoadTask poiLoadTask) {
		owner=poiLoadTask;
	}

	public void onClick(View v) {
		if (owner.searchInput.getVisibility() == View.VISIBLE) {
			owner.searchInput.setVisibility(View.GONE);
			owner.selectionActivity.orderLayout.setVisibility(View.VISIBLE);
			// Clearing focus after hiding fires the focus listener, which hides the keyboard.
			owner.searchInput.clearFocus();
		} else {
			owner.searchInput.setVisibility(View.VISIBLE);
			owner.selectionActivity.orderLayout.setVisibility(View.GONE);

			// Needed so requestFocus succeeds while the device is in touch mode.
			owner.searchInput.setFocusableInTouchMode(true);
			owner.searchInput.requestFocus();

			InputMethodManager imm = (InputMethodManager) owner.selectionActivity.getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.showSoftInput(owner.searchInput, InputMethodManager.SHOW_IMPLICIT);
		}
	}
}
