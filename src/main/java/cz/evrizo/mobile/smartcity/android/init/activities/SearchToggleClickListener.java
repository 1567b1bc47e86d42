/*
 * Toggles between the search field and the order button, which take turns in the same place.
 */
package cz.evrizo.mobile.smartcity.android.init.activities;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

class SearchToggleClickListener implements View.OnClickListener {

    final MenuLoadTask task;

    SearchToggleClickListener(MenuLoadTask task) {
        this.task = task;
    }

    @Override
    public void onClick(View view) {
        if (this.task.searchInput.getVisibility() == View.VISIBLE) {
            this.task.searchInput.setVisibility(View.GONE);
            this.task.listActivity.orderButton.setVisibility(View.VISIBLE);
            // Clearing focus also lets SearchFocusListener hide the keyboard.
            this.task.searchInput.clearFocus();
        } else {
            this.task.searchInput.setVisibility(View.VISIBLE);
            this.task.listActivity.orderButton.setVisibility(View.GONE);
            // The field is made focusable and focused before the keyboard is requested, because
            // showSoftInput acts on the view that has focus.
            this.task.searchInput.setFocusableInTouchMode(true);
            this.task.searchInput.requestFocus();
            ((InputMethodManager) this.task.listActivity.getSystemService(Context.INPUT_METHOD_SERVICE)).showSoftInput(this.task.searchInput, InputMethodManager.SHOW_IMPLICIT);
        }

    }
}
