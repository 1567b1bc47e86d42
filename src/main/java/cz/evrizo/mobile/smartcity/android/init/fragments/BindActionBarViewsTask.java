/*
 * Runs on the UI thread, posted by CityMapInitTask.run before loading starts. It looks up the
 * action bar views, stores them in fields of the task and of CityMapActivity, and sets their first
 * state. setupActionBar and the search and panel listeners read these fields later, so this must
 * run first.
 */
package cz.evrizo.mobile.smartcity.android.init.fragments;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cz.evrizo.mobile.smartcity.android.R;
import cz.evrizo.mobile.smartcity.android.support.AppUtils;

class BindActionBarViewsTask implements Runnable {
	final CityMapInitTask owner;

	BindActionBarViewsTask(CityMapInitTask cityMapInitTask) {
		owner=cityMapInitTask;
	}

	public void run() {
		// searchButton and searchInput are stored on the task rather than the activity, because
		// the task's listeners read them through owner.
		owner.searchButton = (ImageView) owner.cityMapActivity.findViewById(R.id.activity_menu_actionbar_btn_search);

		owner.cityMapActivity.titleView = (TextView) owner.cityMapActivity.findViewById(R.id.activity_menu_actionbar_title);
		owner.cityMapActivity.titleView.setText(owner.cityMapActivity.menuItem.getTitle());
		owner.cityMapActivity.panel = (LinearLayout) owner.cityMapActivity.findViewById(R.id.activity_menu_actionbar_filter_panel);
		owner.searchInput = (EditText) owner.cityMapActivity.findViewById(R.id.activity_menu_actionbar_search_input);
		owner.cityMapActivity.subtitleView = (TextView) owner.cityMapActivity.findViewById(R.id.activity_menu_actionbar_order);
		// The subtitle view is hidden on the map screen.
		owner.cityMapActivity.subtitleView.setVisibility(View.GONE);
		// A resource id of 0 removes the panel's background drawable.
		owner.cityMapActivity.panel.setBackgroundResource(0);

		// On low-density screens the panel's padding is set to zero on all four sides.
		if (AppUtils.isLowDensity(owner.cityMapActivity))
			owner.cityMapActivity.panel.setPadding(0, 0, 0, 0);
	}
}
