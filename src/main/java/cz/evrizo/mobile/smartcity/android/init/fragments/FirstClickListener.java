/*
 * Switches the selection activity to its list tab when the attached view is clicked.
 */
package cz.evrizo.mobile.smartcity.android.init.fragments;

import android.view.View;

class FirstClickListener implements View.OnClickListener {
	FirstClickListener(PoISelectionActivity activity) {
		this.activity = activity;
	}
	final PoISelectionActivity activity;
	@Override
	public void onClick(View v) {
		activity.showListTab();
	}
}
