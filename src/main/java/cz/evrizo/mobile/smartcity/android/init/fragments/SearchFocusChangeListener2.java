package cz.evrizo.mobile.smartcity.android.init.fragments;

import android.view.View;
import android.view.inputmethod.InputMethodManager;

class SearchFocusChangeListener2 implements View.OnFocusChangeListener {
    final SearchViewSetupRunnable parent;

    SearchFocusChangeListener2(SearchViewSetupRunnable parent) {
        this.parent = parent;
    }

    /**
     * Losing focus hides the keyboard and the search field. The token check skips the hide when
     * the view has no window.
     */
    public void onFocusChange(View view, boolean hasFocus) {
        if (!hasFocus) {
            InputMethodManager inputMethodManager = (InputMethodManager)this.parent.task.selectionActivity.getSystemService("input_method");
            if (inputMethodManager != null && view != null && view.getWindowToken() != null)
                inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
            this.parent.task.selectionActivity.searchInput.setVisibility(8);
            this.parent.task.selectionActivity.titleView.setVisibility(0);
        }
    }
}
