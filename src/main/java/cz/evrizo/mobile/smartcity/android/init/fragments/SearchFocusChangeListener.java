/*
 * When the POI search input loses focus, hides the soft keyboard if the input manager, view and
 * window token are present. It then hides the input and shows orderLayout in its place.
 */
package cz.evrizo.mobile.smartcity.android.init.fragments;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

class SearchFocusChangeListener implements View.OnFocusChangeListener {
	final PoiLoadTask owner;

	SearchFocusChangeListener(PoiLoadTask poiLoadTask) {
		owner=poiLoadTask;
	}

	public void onFocusChange(View v, boolean hasFocus) {
		if (!hasFocus) {
			InputMethodManager imm = (InputMethodManager) owner.selectionActivity.getSystemService(Context.INPUT_METHOD_SERVICE);

			// Without a window token, for example on a detached view, the keyboard call is
			// skipped, but the visibility swap below still happens.
			if (imm != null && v != null && v.getWindowToken() != null)
				imm.hideSoftInputFromWindow(v.getWindowToken(), 0);

			owner.searchInput.setVisibility(View.GONE);
			owner.selectionActivity.orderLayout.setVisibility(View.VISIBLE);
		}
	}
}
