package cz.evrizo.mobile.smartcity.android.init.fragments;

import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cz.evrizo.mobile.smartcity.android.R;
import cz.evrizo.mobile.smartcity.android.support.AppUtils;

class PoiLoadUiRunnable implements Runnable {

	PoiLoadUiRunnable(PoiLoadTask task) {
		owner = task;
	}

	final PoiLoadTask owner;
	
	@Override
	public void run() {
		// Binds search field and showing/hiding mechanism
		owner.searchButton = (ImageView) owner.selectionActivity.findViewById(R.id.activity_menu_actionbar_btn_search);
		owner.selectionActivity.titleText = (TextView) owner.selectionActivity.findViewById(R.id.activity_menu_actionbar_title);
		owner.selectionActivity.titleText.setText(owner.selectionActivity.menu.getTitle());
		owner.selectionActivity.orderLayout = (LinearLayout) owner.selectionActivity
				.findViewById(R.id.activity_menu_actionbar_filter_panel);
		owner.searchInput = (EditText) owner.selectionActivity.findViewById(R.id.activity_menu_actionbar_search_input);
		if (AppUtils.isLowDensity(owner.selectionActivity)) {
    		owner.selectionActivity.orderLayout.setPadding(0, 0, 0, 0);
		}
		owner.bindListeners();
		owner.selectionActivity.initFilter();
		owner.selectionActivity.initOrder();
		// No tab switch happens while the activity is finishing.
		if (!owner.selectionActivity.isFinishing()) {
			// listTabSelected leads to the list tab. Otherwise the map tab is created if it is
			// missing, or is given the loaded poiList.
			if (owner.selectionActivity.listTabSelected) {
					owner.selectionActivity.showListTab();
			} else {
				// overwrite filtered list of locations on map
				if (PoISelectionActivity.mapFragment == null)
					owner.selectionActivity.showMapTab();
				else {
					PoISelectionActivity.mapFragment.loadPoi(owner.selectionActivity, owner.selectionActivity.poiList,
							owner.selectionActivity.menu);
				}
			}
		}
	}
}
