/*
 * Puts the order panel's normal dropdown background back when the sort popup closes, reversing
 * DropdownClickListener's pressed look.
 */
package cz.evrizo.mobile.smartcity.android.init.fragments;

import android.widget.PopupWindow;

import cz.evrizo.mobile.smartcity.android.R;
import cz.evrizo.mobile.smartcity.android.support.AppUtils;

class DropdownDismissListener implements PopupWindow.OnDismissListener {

final DropdownClickListener owner;
	
	DropdownDismissListener(DropdownClickListener owner) {
		this.owner = owner;
	}
	
	@Override
	public void onDismiss() {
		owner.activity.orderLayout.setBackgroundResource(R.drawable.dropdown_bg);
        // Padding is zeroed again on low-density screens, since the new background can bring its
        // own padding.
        if (AppUtils.isLowDensity(owner.activity))
    		owner.activity.orderLayout.setPadding(0, 0, 0, 0);
	}
}
