/*
 * Switches between the search field and the filter panel, so exactly one of them is shown. Opening
 * search makes the field focusable in touch mode, focuses it and asks the input method to show the
 * keyboard implicitly. Closing hides the field, clears its focus and brings the filter panel back.
 */
package cz.evrizo.mobile.smartcity.android.init.activities.trafic;

import android.content.Context;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.inputmethod.InputMethodManager;

class SearchToggleListener implements OnClickListener {
  private final StreetZonesLoadTask owner;

  SearchToggleListener(StreetZonesLoadTask owner) {
    this.owner = owner;
  }

  @Override
  public void onClick(View v) {
    if (owner.searchInput.getVisibility() == View.VISIBLE) {
      owner.searchInput.setVisibility(View.GONE);
      owner.listActivity.filterPanel.setVisibility(View.VISIBLE);

      owner.searchInput.clearFocus();
    } else {
      owner.searchInput.setVisibility(View.VISIBLE);
      owner.listActivity.filterPanel.setVisibility(View.GONE);

      owner.searchInput.setFocusableInTouchMode(true);
      owner.searchInput.requestFocus();

      InputMethodManager imm = (InputMethodManager) owner.listActivity.getSystemService(Context.INPUT_METHOD_SERVICE);
      imm.showSoftInput(owner.searchInput, InputMethodManager.SHOW_IMPLICIT);
    }
  }
}
