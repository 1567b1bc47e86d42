/*
 * Toggles the map action bar between the search input and the filter panel, showing exactly one of
 * them. Opening the search focuses the input and asks for the soft keyboard. Closing it clears
 * focus, so SearchInputFocusListener also sees the focus loss.
 */
package cz.evrizo.mobile.smartcity.android.init.fragments;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

class FilterPanelToggleListener implements View.OnClickListener {
	final CityMapInitTask owner;

	FilterPanelToggleListener(CityMapInitTask cityMapInitTask) {
		owner=cityMapInitTask;
	}

	public void onClick(View v) {
		if (owner.searchInput.getVisibility() == View.VISIBLE) {
			owner.searchInput.setVisibility(View.GONE);
			owner.cityMapActivity.panel.setVisibility(View.VISIBLE);
			// Clearing focus after hiding fires the focus listener, which hides the keyboard.
			owner.searchInput.clearFocus();
		} else {
			owner.searchInput.setVisibility(View.VISIBLE);
			owner.cityMapActivity.panel.setVisibility(View.GONE);

			// In touch mode, requestFocus only succeeds on views that are focusable in touch mode,
			// so this is set first.
			owner.searchInput.setFocusableInTouchMode(true);
			owner.searchInput.requestFocus();

			InputMethodManager imm = (InputMethodManager) owner.cityMapActivity.getSystemService(Context.INPUT_METHOD_SERVICE);
			// SHOW_IMPLICIT asks for the keyboard without forcing it; the request is made only
			// after the input has focus.
			imm.showSoftInput(owner.searchInput, InputMethodManager.SHOW_IMPLICIT);
		}
	}
}
