package cz.evrizo.mobile.smartcity.android.init.fragments;

import android.view.View;
import android.view.inputmethod.InputMethodManager;

class SearchButtonClickListener implements View.OnClickListener {
    final SearchViewSetupRunnable parent;

    SearchButtonClickListener(SearchViewSetupRunnable parent) {
        this.parent = parent;
    }

    public void onClick(View view) {
        // 0 and 8 are View.VISIBLE and View.GONE. Each click swaps between showing the search
        // field and showing the title.
        if (parent.task.selectionActivity.searchInput.getVisibility() == 0) {
            this.parent.task.selectionActivity.searchInput.setVisibility(8);
            this.parent.task.selectionActivity.titleView.setVisibility(0);
            this.parent.task.selectionActivity.searchInput.clearFocus();
        } else {
            this.parent.task.selectionActivity.searchInput.setVisibility(0);
            this.parent.task.selectionActivity.titleView.setVisibility(8);
            // In touch mode, requestFocus fails unless the view is focusable in touch mode, so
            // that is set first.
            this.parent.task.selectionActivity.searchInput.setFocusableInTouchMode(true);
            this.parent.task.selectionActivity.searchInput.requestFocus();
            ((InputMethodManager)this.parent.task.selectionActivity.getSystemService("input_method")).showSoftInput(this.parent.task.selectionActivity.searchInput, 1);
        }
    }
}
