/*
 * When the search field loses focus, hides the soft keyboard and swaps the search field back for
 * the order button.
 */
package cz.evrizo.mobile.smartcity.android.init.activities;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

class SearchFocusListener implements View.OnFocusChangeListener {

    final MenuLoadTask task;

    SearchFocusListener(MenuLoadTask task) {
        this.task = task;
    }

    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        if (!hasFocus) {
            InputMethodManager inputManager = (InputMethodManager) this.task.listActivity.getSystemService(Context.INPUT_METHOD_SERVICE);
            // The keyboard is hidden only when the manager, the view and its window token are all
            // present; the visibility swap happens regardless.
            if (inputManager != null && view != null && view.getWindowToken() != null) {
                inputManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
            }

            this.task.searchInput.setVisibility(View.GONE);
            this.task.listActivity.orderButton.setVisibility(View.VISIBLE);
        }

    }
}
