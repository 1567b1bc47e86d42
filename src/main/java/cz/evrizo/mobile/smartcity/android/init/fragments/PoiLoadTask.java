/*
 * Loads the items of one POI type for the current city in a background task and prepares the
 * selection activity's lists. run takes the items from appConfig, loading the type first unless it
 * is fresh, narrows them by sublist ids or parking-meter zones, derives the default filters and
 * facility tags, sorts by orderIndex and copies the result into loadedItems. It then posts
 * PoiLoadUiRunnable through postToUi. That runnable binds searchInput and searchButton and then
 * calls bindListeners, which needs both fields set.
 */
package cz.evrizo.mobile.smartcity.android.init.fragments;

import android.app.Activity;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;

import cz.evrizo.mobile.smartcity.android.R;
import cz.evrizo.mobile.smartcity.android.init.data.model.LocatedItem;
import cz.evrizo.mobile.smartcity.android.init.traffic.Station;
import cz.evrizo.mobile.smartcity.android.support.AppLog;
import cz.evrizo.mobile.smartcity.android.support.BackgroundTask;
import cz.evrizo.mobile.smartcity.android.support.api.StorageException;
import cz.evrizo.mobile.smartcity.android.support.ui.ListSorter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

class PoiLoadTask extends BackgroundTask {

	public PoiLoadTask(PoISelectionActivity activity, Activity currentActivity) {
		super(currentActivity);
		selectionActivity = activity;
	}

	final PoISelectionActivity selectionActivity;
	/**
	 * Set by PoiLoadUiRunnable before it calls bindListeners; null until then.
	 */
	EditText searchInput;
	ImageView searchButton;
	
	/**
	 * Makes the back button and app icon finish the activity, adds long-click handlers to both,
	 * and hooks the search field and search button to the search listeners, each with this task as
	 * owner.
	 */
	public void bindListeners() {
		ImageView logo = (ImageView) selectionActivity
				.findViewById(R.id.activity_menu_actionbar_app_icon);
		ImageButton backButton = (ImageButton) selectionActivity
				.findViewById(R.id.activity_menu_actionbar_btn_up);
		backButton.setOnClickListener(new BackClickListener(this));
		logo.setOnClickListener(new HomeClickListener(this));
		
		backButton.setOnLongClickListener(new PoiButtonLongClickListener(this));
		logo.setOnLongClickListener(new PoiAppIconLongClickListener(this));

		searchInput.setOnFocusChangeListener(new SearchFocusChangeListener(this));
		searchInput.addTextChangedListener(new SearchTextWatcher(this));
		searchButton.setOnClickListener(new SearchToggleClickListener(this));
	}

	/**
	 * Keeps the items whose id appears in ids, in their original order; each item does a linear
	 * contains, so the cost is items times ids, and duplicate ids never duplicate items.
	 */
	private static List<LocatedItem> subset(List<LocatedItem> items, List<String> ids) {
		List<LocatedItem> kept = new ArrayList<LocatedItem>();
		for (LocatedItem item : items)
			if (ids.contains(item.id))
				kept.add(item);
		return kept;
	}

	@Override
	public void run() {
		showProgress(R.id.progress_indicator);

		try {
			// A fresh type is read from appConfig directly; otherwise loadType fetches it first,
			// and both paths then read the items through getBaseObjects.
			if (selectionActivity.appConfig.isFresh(selectionActivity.poiType, selectionActivity.currentCity))
				selectionActivity.poiList = selectionActivity.appConfig
						.getBaseObjects(selectionActivity.poiType,
								selectionActivity.currentCity);
			else {
				selectionActivity.appConfig.loadType(selectionActivity.poiType, selectionActivity.currentCity,
						selectionActivity);
				selectionActivity.poiList = selectionActivity.appConfig
						.getBaseObjects(selectionActivity.poiType,
								selectionActivity.currentCity);
			}
			// a sub-list keeps only the items whose ids it names
			if (selectionActivity.sublist != null)
				selectionActivity.poiList = subset(selectionActivity.poiList, Arrays.asList(selectionActivity.sublist));
			// a street's meters keep only those in one of the street's zones
			if (selectionActivity.zones != null) {
				List<String> ids = new ArrayList<String>();
				// A meter is kept when any of its stopIds equals one of the comma-separated zones;
				// e.g. zones "A,B" keeps a meter with stopIds [B, C]. The zone names are not
				// trimmed, so "A, B" yields " B".
				for (Object meter : selectionActivity.appConfig.getParkingMeters(selectionActivity.currentCity))
					if (!Collections.disjoint(Arrays.asList(((Station) meter).stopIds), Arrays.asList(selectionActivity.zones.split(","))))
						ids.add(((Station) meter).id);
				// Zone narrowing runs after sublist narrowing, so both can shorten the list.
				selectionActivity.poiList = subset(selectionActivity.poiList, ids);
			}
			// only for special, augment tags
			if (selectionActivity.poiType == 40) {
				// For type 40 the filters come from the items themselves: each distinct category
				// becomes one filter, the map values are unused, and the order follows HashMap
				// iteration.
				HashMap<String, Integer> keys = new HashMap<String, Integer>();
				for (LocatedItem item : selectionActivity.poiList) {
					if (item.categories != null && item.categories.length > 0) {
						for (String val : item.categories)
							keys.put(val, 0);
					}
				}
				selectionActivity.defaultFilters = new ArrayList<String>(keys.keySet());
			} else
				selectionActivity.defaultFilters = selectionActivity.appConfig.getCategories(
						selectionActivity.currentCity,
						selectionActivity.poiType);
			selectionActivity.tagList = selectionActivity.appConfig.getFacilities(selectionActivity.currentCity, selectionActivity.poiType);
			// Sorting is skipped for a null or empty list.
			if (selectionActivity.poiList != null && selectionActivity.poiList.size() > 0)
				ListSorter.sortItems(selectionActivity.poiList, selectionActivity.poiType, selectionActivity.orderIndex);
			// loadedItems is a separate copy that keeps the full sorted set, which PoiFilterTask
			// reads to rebuild poiList. A null poiList makes this copy throw; the general catch
			// then logs it and loadedItems stays unchanged.
			selectionActivity.loadedItems = new ArrayList<LocatedItem>(selectionActivity.poiList);
		} catch (StorageException ex) {
			// Storage and other failures are only logged, and the UI is still posted with whatever
			// poiList holds.
			AppLog.logErrorWithException(PoISelectionActivity.TAG,
					"Error obtaining list of " + selectionActivity.poiType, ex);
		} catch (Exception ex) {
			AppLog.logErrorWithException(PoISelectionActivity.TAG,
					"Error obtaining list of " + selectionActivity.poiType, ex);
		}

		// update ui after housekeeping is done
		postToUi(new PoiLoadUiRunnable(this));
		// Progress is hidden right after posting, so it can disappear before the UI runnable has
		// run.
		hideProgress(R.id.progress_indicator);
	}
}
