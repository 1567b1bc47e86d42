/*
 * Switches the selection activity to its map tab when the attached view is clicked.
 */
package cz.evrizo.mobile.smartcity.android.init.fragments;

import android.view.View;

class SecondClickListener implements View.OnClickListener {


	SecondClickListener(PoISelectionActivity activity) {
		this.activity = activity;
	}

	final PoISelectionActivity activity;

	@Override
	public void onClick(View v) {
		activity.showMapTab();
	}
}
