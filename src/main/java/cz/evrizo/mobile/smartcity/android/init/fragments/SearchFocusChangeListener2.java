/*
 * When the search field loses focus, hides the soft keyboard and swaps the field back for the
 * title.
 */
package cz.evrizo.mobile.smartcity.android.init.fragments;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

class SearchFocusChangeListener2 implements View.OnFocusChangeListener {
    final SearchViewSetupRunnable parent;

    SearchFocusChangeListener2(SearchViewSetupRunnable parent) {
        this.parent = parent;
    }

    public void onFocusChange(View view, boolean hasFocus) {
        if (!hasFocus) {
            InputMethodManager inputMethodManager = (InputMethodManager)this.parent.task.selectionActivity.getSystemService(Context.INPUT_METHOD_SERVICE);
            // The keyboard is hidden only when the manager and a window token exist, but the swap
            // back below happens regardless.
            if (inputMethodManager != null && view != null && view.getWindowToken() != null)
                inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
            this.parent.task.selectionActivity.searchInput.setVisibility(View.GONE);
            this.parent.task.selectionActivity.titleView.setVisibility(View.VISIBLE);
        }
    }
}
