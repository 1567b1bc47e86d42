/*
 * Commits the filter dialog: the edited zoneCache becomes the new zoneVisibility, the cache is
 * emptied, a search is scheduled and the dialog is closed.
 */
package cz.evrizo.mobile.smartcity.android.init.activities.trafic;

import android.view.View;

import java.util.HashMap;

class FilterApplyListener
		implements View.OnClickListener {
	final FilterPopupToggleListener popup;

	FilterApplyListener(FilterPopupToggleListener popup) {
		this.popup = popup;
	}

	@Override
	public void onClick(View button) {
		// A copy is taken because the next line clears zoneCache, which would otherwise empty
		// zoneVisibility too.
		this.popup.activity.zoneVisibility = new HashMap<>(this.popup.activity.zoneCache);
		this.popup.activity.zoneCache.clear();
		this.popup.activity.scheduleSearch();
		this.popup.activity.dialog.dismiss();
	}
}
