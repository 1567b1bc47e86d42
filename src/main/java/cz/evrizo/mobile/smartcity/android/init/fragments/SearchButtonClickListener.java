/*
 * Toggles between the title and the search field when the search button is clicked, reaching the
 * activity through the runnable and task that created this listener.
 */
package cz.evrizo.mobile.smartcity.android.init.fragments;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

class SearchButtonClickListener implements View.OnClickListener {
    final SearchViewSetupRunnable parent;

    SearchButtonClickListener(SearchViewSetupRunnable parent) {
        this.parent = parent;
    }

    public void onClick(View view) {
        // 0 is View.VISIBLE, so a visible field is hidden and loses focus, while a hidden one is
        // shown, focused and given the soft keyboard.
        if (parent.task.selectionActivity.searchInput.getVisibility() == 0) {
            this.parent.task.selectionActivity.searchInput.setVisibility(View.GONE);
            this.parent.task.selectionActivity.titleView.setVisibility(View.VISIBLE);
            // Clearing focus also lets the focus listener attached in SearchViewSetupRunnable hide
            // the keyboard.
            this.parent.task.selectionActivity.searchInput.clearFocus();
        } else {
            this.parent.task.selectionActivity.searchInput.setVisibility(View.VISIBLE);
            this.parent.task.selectionActivity.titleView.setVisibility(View.GONE);
            this.parent.task.selectionActivity.searchInput.setFocusableInTouchMode(true);
            this.parent.task.selectionActivity.searchInput.requestFocus();
            ((InputMethodManager)this.parent.task.selectionActivity.getSystemService(Context.INPUT_METHOD_SERVICE)).showSoftInput(this.parent.task.selectionActivity.searchInput, InputMethodManager.SHOW_IMPLICIT);
        }
    }
}
