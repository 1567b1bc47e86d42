/*
 * Shows the filtered poiList of the owning PoISelectionActivity as a list with a fixed header and
 * a footer. onCreateView inflates the root layout; onActivityCreated then binds the activity,
 * inflater and views and installs PoiListAdapter3 between the header and footer. refresh, called
 * by the filter and sort tasks, redraws the rows and updates the empty message and the bottom
 * lines. Clicking a row opens a detail activity, and its result codes 100, 105 and 110 can finish
 * the whole selection activity.
 */
package cz.evrizo.mobile.smartcity.android.init.fragments;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.ListFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cz.evrizo.mobile.smartcity.android.CityIntentFactory;
import cz.evrizo.mobile.smartcity.android.R;
import cz.evrizo.mobile.smartcity.android.support.AppLog;
import cz.evrizo.mobile.smartcity.android.support.AppUtils;

public class PoiListFragment extends ListFragment {
	public static String TAG = PoiListFragment.class.getSimpleName();

	/**
	 * Set from isSmallScreen in onActivityCreated; when true, the adapter hides the row icons.
	 */
	boolean compactMode = false;
	PoISelectionActivity activity;
	View headerView, footerView;
	LayoutInflater inflater;
	View rootView;
	RelativeLayout basicLayout;
	ImageView bottomColorLine;
	TextView messageView;

	/**
	 * Shows one of the two bottom colour lines: if the measured list is shorter than the fragment
	 * frame, the standalone bottomColorLine shows and the footer's line hides, otherwise the
	 * reverse. With an empty list the header and footer separator lines are hidden too.
	 */
	private void updateBottomLines() {
		int totalHeight = AppUtils.measureListHeight(getListView(), getListAdapter().getCount(),
				true, true);
		if (totalHeight < activity.fragmentFrame.getHeight()) {
			ImageView footerColorLine = (ImageView) footerView
					.findViewById(R.id.activity_menu_content_colors_bottom);
			footerColorLine.setVisibility(View.GONE);
			bottomColorLine.setVisibility(View.VISIBLE);
		} else {
			ImageView footerColorLine = (ImageView) footerView
					.findViewById(R.id.activity_menu_content_colors_bottom);
			footerColorLine.setVisibility(View.VISIBLE);
			bottomColorLine.setVisibility(View.GONE);
		}
		if (activity.poiList == null || activity.poiList.size() == 0) {
			footerView.findViewById(R.id.bottom_list_line).setVisibility(View.GONE);
			headerView.findViewById(R.id.top_list_line).setVisibility(View.GONE);
		}
	}

	/**
	 * Shows list_message when poiList is null or empty; INVISIBLE rather than GONE keeps its
	 * layout space.
	 */
	private void updateEmptyMessage() {
		messageView = (TextView) rootView.findViewById(R.id.list_message);
		if (activity.poiList == null || activity.poiList.size() == 0) {
			messageView.setVisibility(View.VISIBLE);
		} else {
			messageView.setVisibility(View.INVISIBLE);
		}
	}

	/**
	 * Redraws the existing rows, because the adapter reads poiList directly. It uses getListView
	 * and fields set in onActivityCreated, so it must run on the UI thread after that callback.
	 */
	public void refresh() {
		updateEmptyMessage();
		getListView().invalidateViews();
		updateBottomLines();
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		AppLog.logError(TAG, "onActivityCreated");
		// The host must be a PoISelectionActivity, or this cast throws.
		activity = (PoISelectionActivity) getActivity();
		compactMode = AppUtils.isSmallScreen(activity);

		inflater = (LayoutInflater) activity.getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
		// rootView was set in onCreateView, which runs before onActivityCreated.
		bottomColorLine = (ImageView) rootView.findViewById(R.id.activity_bottom_color_line);
		basicLayout = (RelativeLayout) rootView.findViewById(R.id.activity_basic_layout);

		// clear out currently shown list
		setListAdapter(null);

		// add list header
		headerView = inflater.inflate(R.layout.activity_submenu_item_header, getListView(), false);
		// The header is not selectable and takes position 0, which is why onListItemClick
		// subtracts one.
		getListView().addHeaderView(headerView, null, false);

		// finally set adapter
		setListAdapter(new PoiListAdapter3(this));

		footerView = inflater.inflate(R.layout.activity_submenu_item_footer, getListView(), false);
		getListView().addFooterView(footerView);

		// This is the first layout pass, with the adapter in place; refresh repeats these updates
		// after later changes.
		updateBottomLines();
		updateEmptyMessage();
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		AppLog.logVerbose("PoIListFragment onActivityResult", "" + resultCode);
		// Only the result code is checked, not requestCode: 100 always finishes with 100, while
		// 105 and 110 are passed on only when resultLocked is false.
		switch (resultCode) {
		case 100:
			activity.setResult(100);
			activity.finish();
			break;
		case 105:
			if (!activity.resultLocked) {
				activity.setResult(105);
				activity.finish();
			}
			break;
		case 110:
			if (!activity.resultLocked) {
				activity.setResult(110);
				activity.finish();
			}
			break;
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		AppLog.logError(TAG, "onCreateView");
		rootView = inflater.inflate(R.layout.activity_poi_selection_alphabetical_page, container, false);
		return rootView;
	}

	@Override
	public void onListItemClick(ListView l, View v, int position, long id) {
		super.onListItemClick(l, v, position, id);
		// Position 0 is the header and the footer comes after the last item, so the bounds check
		// skips both; e.g. with 3 items, positions 1 to 3 map to indices 0 to 2 and position 4
		// (the footer) is ignored.
		if (position - 1 >= 0 && position - 1 < activity.poiList.size()) {
			Intent detailIntent = CityIntentFactory.createIntentForCityRecordType(activity,
					activity.poiList.get(position - 1), activity.currentCity, activity.menu);
			// A null intent means this record has no detail screen, so nothing starts; the results
			// of started detail screens come back to onActivityResult above.
			if (detailIntent != null)
				startActivityForResult(detailIntent, 0);
		}
	}
}
