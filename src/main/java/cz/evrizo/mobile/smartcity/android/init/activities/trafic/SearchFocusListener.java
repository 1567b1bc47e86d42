package cz.evrizo.mobile.smartcity.android.init.activities.trafic;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/**
 * Hides the soft keyboard when the street search field loses focus, then swaps the search input
 * back out for the filter panel.
 */
class SearchFocusListener implements android.view.View.OnFocusChangeListener {

    final StreetZonesLoadTask loader;

    SearchFocusListener(StreetZonesLoadTask arg) {
        loader = arg;
    }

    @Override
    public void onFocusChange(android.view.View view, boolean hasFocus) {
        if (!hasFocus) {
            // hide the soft keyboard once the search input loses focus
            final InputMethodManager imm = (InputMethodManager) loader.listActivity.getSystemService(Context.INPUT_METHOD_SERVICE);
            // hideSoftInputFromWindow needs the window token of an attached view; a missing
            // service, view or token skips only the keyboard step.
            if (imm != null && view != null && view.getWindowToken() != null) {
                imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
            }

            // Runs even when the keyboard could not be hidden, so the toolbar always returns to
            // the filter panel.
            loader.searchInput.setVisibility(View.GONE);
            loader.listActivity.filterPanel.setVisibility(View.VISIBLE);
        }
    }
}
