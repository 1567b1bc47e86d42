/*
 * Shows the selection activity's cities, sorted through ListSorter, as a list with a
 * non-selectable header and a footer. The view is inflated in onCreateView and kept in rootView,
 * which onActivityCreated then reads for the colour line and layout before adding header, adapter
 * and footer. A tapped city starts its splash screen for a result. Result codes 100, 105 and 110
 * arriving here are passed on to the activity, which then finishes.
 */
package cz.evrizo.mobile.smartcity.android.init.fragments;

import android.content.Context;
import android.content.Intent;
import android.content.res.AssetManager;
import android.os.Bundle;
import android.support.v4.app.ListFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import cz.evrizo.mobile.smartcity.android.CityIntentFactory;
import cz.evrizo.mobile.smartcity.android.R;
import cz.evrizo.mobile.smartcity.android.init.data.model.LocatedItem;
import cz.evrizo.mobile.smartcity.android.support.AppLog;
import cz.evrizo.mobile.smartcity.android.support.AppUtils;
import cz.evrizo.mobile.smartcity.android.support.ui.ListSorter;

public class NearestCityListFragment extends ListFragment {
	/**
	 * The adapter reads the activity's cityItems and appDataStore, and the inflater and assets
	 * below, through this fragment.
	 */
	CitySelectionActivity activity;
	AssetManager assets;
	ImageView bottomColorLine;
	RelativeLayout basicLayout;
	View footerView;
	View headerView;
	LayoutInflater layoutInflater;
	View rootView;

	/**
	 * When all rows fit inside the container, the footer's colour strip is hidden and the bottom
	 * colour line is shown instead; a longer list shows the strip and hides the line.
	 */
	private void updateFooterVisibility(ListView listView) {
		// Compares the measured height of all rows against the activity's fragmentFrame; 800 px of
		// rows in a 1000 px frame, for example, hides the footer strip.
		if (AppUtils.measureListHeight(listView, this.activity.cityItems.size(),
				true, true) < this.activity.fragmentFrame.getHeight()) {
			this.footerView.findViewById(R.id.content_colors).setVisibility(View.GONE);
			this.bottomColorLine.setVisibility(View.VISIBLE);
		} else {
			this.footerView.findViewById(R.id.content_colors).setVisibility(View.VISIBLE);
			this.bottomColorLine.setVisibility(View.GONE);
		}
	}

	public void refresh() {
		// Sorts in place before invalidating, so the redrawn rows already show the new order.
		ListSorter.sortItems(this.activity.cityItems, 0, 0);
		getListView().invalidateViews();
		if ((this.activity != null) && (this.activity.cityItems != null)) {
			updateFooterVisibility(getListView());
		}
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		this.activity = (CitySelectionActivity) getActivity();
		this.layoutInflater = (LayoutInflater) this.activity
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.bottomColorLine = ((ImageView) this.rootView
				.findViewById(R.id.activity_bottom_color_line));
		this.basicLayout = ((RelativeLayout) this.rootView
				.findViewById(R.id.activity_basic_layout));
		this.assets = this.activity.getAssets();
		setListAdapter(null);
		this.headerView = this.layoutInflater.inflate(
				R.layout.list_header, getListView(), false);
		// Added before the adapter is set, since ListView before API 19 rejects addHeaderView once
		// an adapter is present; false makes the header unselectable.
		getListView().addHeaderView(this.headerView, null, false);
		// Without cityItems no adapter is set, and the footer check below is skipped as well.
		if ((this.activity != null) && (this.activity.cityItems != null))
			setListAdapter(new NearestCityAdapter(this));
		this.footerView = this.layoutInflater.inflate(
				R.layout.list_footer, getListView(), false);
		getListView().addFooterView(this.footerView);
		if ((this.activity != null) && (this.activity.cityItems != null))
			updateFooterVisibility(getListView());
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		AppLog.logVerbose("NearestCityListFragment onActivityResult", ""
				+ resultCode);
		// Code 100 always finishes the activity; 105 and 110 only while resultLocked is false, and
		// any other code leaves it open.
		switch (resultCode) {
		case 100:
			this.activity.setResult(100);
			this.activity.finish();
			break;
		case 105:
			if (!this.activity.resultLocked) {
				this.activity.setResult(105);
				this.activity.finish();
			}
			break;
		case 110:
			if (!this.activity.resultLocked) {
				this.activity.setResult(110);
				this.activity.finish();
			}
			break;
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		this.rootView = inflater.inflate(
				R.layout.activity_poi_selection_alphabetical_page, container,
				false);
		return this.rootView;
	}

	@Override
	public void onListItemClick(ListView l, View v, int position, long id) {
		super.onListItemClick(l, v, position, id);
		// Position 0 is the list header
		if ((position - 1 >= 0)
				&& (position - 1 < this.activity.cityItems.size())) {
			// Positions 1 to 3 of a three-city list map to indices 0 to 2; position 4, the footer,
			// fails the check above.
			Intent intent = CityIntentFactory
					.createCitySplashScreenIntent(this.activity,
							(LocatedItem) this.activity.cityItems
									.get(position - 1));
			this.activity.startActivityForResult(intent, 0);
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		if ((this.activity != null) && (this.activity.cityItems != null)) {
			// Re-sorts each time the fragment resumes, for example after returning from a city's
			// splash screen, but does not redraw the list.
			ListSorter.sortItems(this.activity.cityItems, 0, 0);
		}
	}
}
