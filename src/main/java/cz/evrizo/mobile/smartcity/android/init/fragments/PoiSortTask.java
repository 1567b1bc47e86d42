/*
 * Re-sorts the selection activity's lists in a new order. run only posts SortRunnable through
 * postToUi and hides the progress indicator; the runnable then calls sortLists with the activity's
 * current orderIndex.
 */
package cz.evrizo.mobile.smartcity.android.init.fragments;

import android.app.Activity;

import cz.evrizo.mobile.smartcity.android.R;
import cz.evrizo.mobile.smartcity.android.support.BackgroundTask;
import cz.evrizo.mobile.smartcity.android.support.ui.ListSorter;

class PoiSortTask extends BackgroundTask {

	PoiSortTask(PoISelectionActivity activity, Activity currentActivity) {
		super(currentActivity);
		selectionActivity = activity;
	}

	final PoISelectionActivity selectionActivity;

	// sorts both lists
	final void sortLists(int orderIndex) {
		// loadedItems is sorted too, so later filtering, which rebuilds poiList from it, keeps the
		// new order.
		if (selectionActivity.loadedItems != null && selectionActivity.loadedItems.size() > 0)
			ListSorter.sortItems(selectionActivity.loadedItems, selectionActivity.poiType, orderIndex);
		if (selectionActivity.poiList != null && selectionActivity.poiList.size() > 0) {
			ListSorter.sortItems(selectionActivity.poiList, selectionActivity.poiType, orderIndex);
			// manually invalidate list
			if (PoISelectionActivity.listFragment != null && selectionActivity.listTabSelected)
				PoISelectionActivity.listFragment.refresh();
		}
	}

	@Override
	public void run() {
		postToUi(new SortRunnable(this));
		hideProgress(R.id.progress_indicator);
	}
}
