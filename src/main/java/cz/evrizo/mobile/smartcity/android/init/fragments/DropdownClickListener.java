/*
 * Opens the sort order popup from the order panel and gives the panel a pressed background while
 * the popup is open.
 */
package cz.evrizo.mobile.smartcity.android.init.fragments;

import android.view.View;

import cz.evrizo.mobile.smartcity.android.R;
import cz.evrizo.mobile.smartcity.android.support.AppUtils;

class DropdownClickListener implements View.OnClickListener {

	final PoISelectionActivity activity;

	DropdownClickListener(PoISelectionActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.orderLayout.setBackgroundResource(R.drawable.content_dropdown_pressed);
		// On low-density screens the padding is zeroed, because setting a background resource can
		// replace the view's padding with the drawable's own.
		if (AppUtils.isLowDensity(activity))
			activity.orderLayout.setPadding(0, 0, 0, 0);
		activity.showOrderPopup(activity.orderLayout);
		// Registered after showOrderPopup; when the popup closes, DropdownDismissListener undoes
		// the pressed background set above.
		activity.popupWindow.setOnDismissListener(new DropdownDismissListener(this));
	}
}
