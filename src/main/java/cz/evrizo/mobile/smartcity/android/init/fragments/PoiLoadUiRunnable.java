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
		owner.searchButton = (ImageView) owner.activity62.findViewById(R.id.activity_menu_actionbar_btn_search);
		owner.activity62.titleText = (TextView) owner.activity62.findViewById(R.id.activity_menu_actionbar_title);
		owner.activity62.titleText.setText(owner.activity62.menu.getTitle());
		owner.activity62.orderLayout = (LinearLayout) owner.activity62
				.findViewById(R.id.activity_menu_actionbar_filter_panel);
		owner.searchInput = (EditText) owner.activity62.findViewById(R.id.activity_menu_actionbar_search_input);
		if (AppUtils.isLowDensity(owner.activity62)) {
    		owner.activity62.orderLayout.setPadding(0, 0, 0, 0);
		}
		owner.bindListeners();
		owner.activity62.initFilter();
		owner.activity62.initOrder();
		// No tab switch happens while the activity is finishing.
		if (!owner.activity62.isFinishing()) {
			// listTabSelected leads to the list tab. Otherwise the map tab is created if it is
			// missing, or is given the loaded poiList.
			if (owner.activity62.listTabSelected) {
					owner.activity62.showListTab();
			} else {
				// overwrite filtered list of locations on map
				if (PoISelectionActivity.mapFragment == null)
					owner.activity62.showMapTab();
				else {
					PoISelectionActivity.mapFragment.loadPoi(owner.activity62, owner.activity62.poiList,
							owner.activity62.menu);
				}
			}
		}
	}
}
