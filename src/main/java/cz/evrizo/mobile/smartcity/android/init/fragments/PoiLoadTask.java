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

/**
 * Loads items for poiType and currentCity, builds filters and tags, then posts the UI setup.
 */
class PoiLoadTask extends BackgroundTask {

	public PoiLoadTask(PoISelectionActivity activity, Activity currentActivity) {
		super(currentActivity);
		activity62 = activity;
	}

	final PoISelectionActivity activity62;
	EditText searchInput;
	ImageView searchButton;
	
	/**
	 * searchInput and searchButton must be set first; PoiLoadUiRunnable assigns them before
	 * calling this.
	 */
	public void bindListeners() {
		ImageView logo = (ImageView) activity62
				.findViewById(R.id.activity_menu_actionbar_app_icon);
		ImageButton backButton = (ImageButton) activity62
				.findViewById(R.id.activity_menu_actionbar_btn_up);
		backButton.setOnClickListener(new BackClickListener(this));
		logo.setOnClickListener(new HomeClickListener(this));
		
		backButton.setOnLongClickListener(new PoiButtonLongClickListener(this));
		logo.setOnLongClickListener(new PoiAppIconLongClickListener(this));

		searchInput.setOnFocusChangeListener(new SearchFocusChangeListener(this));
		searchInput.addTextChangedListener(new SearchTextWatcher(this));
		searchButton.setOnClickListener(new SearchToggleClickListener(this));
	}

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
			// Cached items are used when present; otherwise they are loaded first and then read
			// the same way.
			if (activity62.appConfig.isFresh(activity62.poiType, activity62.currentCity))
				activity62.poiList = activity62.appConfig
						.getBaseObjects(activity62.poiType,
								activity62.currentCity);
			else {
				activity62.appConfig.loadType(activity62.poiType, activity62.currentCity,
						activity62);
				activity62.poiList = activity62.appConfig
						.getBaseObjects(activity62.poiType,
								activity62.currentCity);
			}
			// a sub-list keeps only the items whose ids it names
			if (activity62.sublist != null)
				activity62.poiList = subset(activity62.poiList, Arrays.asList(activity62.sublist));
			// a street's meters keep only those in one of the street's zones
			if (activity62.zones != null) {
				List<String> ids = new ArrayList<String>();
				for (Object meter : activity62.appConfig.getParkingMeters(activity62.currentCity))
					if (!Collections.disjoint(Arrays.asList(((Station) meter).stopIds), Arrays.asList(activity62.zones.split(","))))
						ids.add(((Station) meter).id);
				activity62.poiList = subset(activity62.poiList, ids);
			}
			// only for special, augment tags
			if (activity62.poiType == 40) {
				HashMap<String, Integer> keys = new HashMap<String, Integer>();
				for (LocatedItem item : activity62.poiList) {
					if (item.categories != null && item.categories.length > 0) {
						for (String val : item.categories)
							keys.put(val, 0);
					}
				}
				activity62.defaultFilters = new ArrayList<String>(keys.keySet());
			} else
				activity62.defaultFilters = activity62.appConfig.getCategories(
						activity62.currentCity,
						activity62.poiType);
			activity62.tagList = activity62.appConfig.getFacilities(activity62.currentCity, activity62.poiType);
			// Sorting happens before the copy, so loadedItems and poiList start in the same order.
			if (activity62.poiList != null && activity62.poiList.size() > 0)
				ListSorter.sortItems(activity62.poiList, activity62.poiType, activity62.orderIndex);
			// A separate list holding the same item objects. Filtering rebuilds poiList from it. A
			// null poiList throws here and is logged below.
			activity62.loadedItems = new ArrayList<LocatedItem>(activity62.poiList);
		} catch (StorageException ex) {
			AppLog.logErrorWithException(PoISelectionActivity.TAG,
					"Error obtaining list of " + activity62.poiType, ex);
		} catch (Exception ex) {
			AppLog.logErrorWithException(PoISelectionActivity.TAG,
					"Error obtaining list of " + activity62.poiType, ex);
		}

		// update ui after housekeeping is done
		postToUi(new PoiLoadUiRunnable(this));
		hideProgress(R.id.progress_indicator);
	}
}
