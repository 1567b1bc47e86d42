/*
 * When the map search input loses focus, hides the soft keyboard if the input manager, view and
 * window token are present. It then hides the input and shows the filter panel again.
 */
package cz.evrizo.mobile.smartcity.android.init.fragments;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

class SearchInputFocusListener implements View.OnFocusChangeListener {
	final CityMapInitTask owner;

	SearchInputFocusListener(CityMapInitTask cityMapInitTask) {
		owner=cityMapInitTask;
	}

	public void onFocusChange(View v, boolean hasFocus) {
		if (!hasFocus) {
			InputMethodManager imm = (InputMethodManager) owner.cityMapActivity.getSystemService(Context.INPUT_METHOD_SERVICE);

			// The hide call needs the view's window token, so it is skipped when that token is
			// null.
			if (imm != null && v != null && v.getWindowToken() != null)
				imm.hideSoftInputFromWindow(v.getWindowToken(), 0);

			owner.searchInput.setVisibility(View.GONE);
			owner.cityMapActivity.panel.setVisibility(View.VISIBLE);
		}
	}
}
