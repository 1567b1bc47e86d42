package cz.evrizo.mobile.smartcity.android.init.fragments;

import android.app.Activity;

import cz.evrizo.mobile.smartcity.android.R;
import cz.evrizo.mobile.smartcity.android.support.BackgroundTask;
import cz.evrizo.mobile.smartcity.android.support.ui.ListSorter;

/**
 * Sorts loadedItems and poiList with the same order, so a later filter pass keeps it.
 */
class PoiSortTask extends BackgroundTask {

	PoiSortTask(PoISelectionActivity activity, Activity currentActivity) {
		super(currentActivity);
		activity61 = activity;
	}

	final PoISelectionActivity activity61;

	// sorts both lists
	final void sortLists(int orderIndex) {
		// Null or empty lists are skipped.
		if (activity61.loadedItems != null && activity61.loadedItems.size() > 0)
			ListSorter.sortItems(activity61.loadedItems, activity61.poiType, orderIndex);
		if (activity61.poiList != null && activity61.poiList.size() > 0) {
			ListSorter.sortItems(activity61.poiList, activity61.poiType, orderIndex);
			// manually invalidate list
			if (PoISelectionActivity.listFragment != null && activity61.listTabSelected)
				PoISelectionActivity.listFragment.refresh();
		}
	}

	@Override
	public void run() {
		postToUi(new SortRunnable(this));
		// hideProgress is called right after posting, not after the sort has run.
		hideProgress(R.id.progress_indicator);
	}
}
