/*
 * Cancels the filter dialog: pending edits in zoneCache are dropped and the dialog is dismissed,
 * so zoneVisibility keeps its previous state.
 */
package cz.evrizo.mobile.smartcity.android.init.activities.trafic;

import android.view.View;

class FilterResetListener
implements View.OnClickListener {
    final FilterPopupToggleListener popup;

    FilterResetListener(FilterPopupToggleListener popup) {
        this.popup = popup;
    }

    @Override
    public void onClick(View button) {
        this.popup.activity.zoneCache.clear();
        this.popup.activity.dialog.dismiss();
    }
}
