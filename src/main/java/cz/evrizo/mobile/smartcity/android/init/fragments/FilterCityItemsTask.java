package cz.evrizo.mobile.smartcity.android.init.fragments;

import android.app.Activity;

import cz.evrizo.mobile.smartcity.android.R;
import cz.evrizo.mobile.smartcity.android.SmartCity;
import cz.evrizo.mobile.smartcity.android.init.data.model.LocatedItem;
import cz.evrizo.mobile.smartcity.android.support.AppLog;
import cz.evrizo.mobile.smartcity.android.support.AppUtils;
import cz.evrizo.mobile.smartcity.android.support.BackgroundTask;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;

/**
 * Background task that rebuilds cityMapActivity.mapItems from loadedItems, keeping items that pass the
 * type, search and time filters, then hands the new list to the shared map fragment.
 */
class FilterCityItemsTask extends BackgroundTask {
	final CityMapActivity cityMapActivity;

	FilterCityItemsTask(CityMapActivity cityMapActivity, Activity ba) {
		super(ba);
		this.cityMapActivity=cityMapActivity;
	}

	/**
	 * Returns null when a non-empty query is not contained in the title. Both sides are lowercased
	 * in the configured locale and passed through removeDiacritics first. Otherwise
	 * returns a copy.
	 */
	private LocatedItem copyIfMatchesQuery(LocatedItem item) {
		// ignore if the search query is set and does not match
		if (cityMapActivity.searchQuery != null && cityMapActivity.searchQuery.length() != 0 && !AppUtils.removeDiacritics(item.title.toLowerCase(((SmartCity) cityMapActivity.getApplication()).getConfigLocale())).contains(AppUtils.removeDiacritics(cityMapActivity.searchQuery.toLowerCase(((SmartCity) cityMapActivity.getApplication()).getConfigLocale()))))
			return null;

		return new LocatedItem(item);
	}

	private void applyFilters() {
		// A null query becomes "", which every title matches.
		if (cityMapActivity.searchQuery == null)
			cityMapActivity.searchQuery = "";
		
		List<LocatedItem> newlist=new ArrayList<LocatedItem>();

		// loadedItems is only read here; mapItems receives copies, so later runs always start from the
		// full set.
		for (LocatedItem item : cityMapActivity.loadedItems) {
			if (matchesSelectedType(item)) {
				LocatedItem copiedItem = copyIfMatchesQuery(item);
				if (copiedItem != null && isWithinTimeRange(item))
					newlist.add(copiedItem);
			}
		}
		AppLog.logVerbose("newlist", "size "+newlist.size());
		// Replaced with a new list, not edited in place, so the map fragment gets the same reference.
		cityMapActivity.mapItems=newlist;
		if (CityMapActivity.mapFragment != null)
			CityMapActivity.mapFragment.updateItems(cityMapActivity.mapItems);
	}

	/**
	 * True on the first checked filter whose mapped type id equals item.kind. Unchecked entries
	 * are skipped, so with nothing checked no item passes.
	 */
	private boolean matchesSelectedType(LocatedItem item) {
		for (Map.Entry<String, Boolean> entry : cityMapActivity.filterStates.entrySet()) {
			if (!entry.getValue())
				continue;

			// include, if matches selected filter
			if (item.kind == cityMapActivity.filterOptions.get(entry.getKey())) {
				AppLog.logVerbose(item.title,""+item.kind+ " - "+cityMapActivity.filterOptions.get(entry.getKey())+" = TRUE");
				return true;
			} else {
				AppLog.logVerbose(item.title,""+item.kind+ " - "+cityMapActivity.filterOptions.get(entry.getKey())+" = FALSE");
			}
		}

		// none of the selected categories match
		return false;
	}

	/**
	 * Times are shifted by the offset of their own zone at that instant: item.timeZone for the
	 * start, item.endTimeZone for the end. An item with an end is kept when it overlaps
	 * startTime..endTime. For range 100..200, an item spanning 150..250 is kept. An item with no
	 * end must start inside the range.
	 */
	private boolean isWithinTimeRange(LocatedItem item) {
		if (!cityMapActivity.hasExtraFilters())
			return true;

		TimeZone tz = TimeZone.getTimeZone(item.timeZone);
		
		if (item.endTime != 0 && item.endTimeZone != null) {
			// the event ends before the selected range
			if (cityMapActivity.startTime > item.endTime + TimeZone.getTimeZone(item.endTimeZone).getOffset(item.endTime))
				return false;

			// the event starts after the selected range
			if (item.time + tz.getOffset(item.time) > cityMapActivity.endTime)
				return false;
		} else {
			// without an end time, the start has to lie within the selected range
			if (cityMapActivity.startTime > item.time + tz.getOffset(item.time))
				return false;

			if (item.time + tz.getOffset(item.time) > cityMapActivity.endTime)
				return false;
		}

		return true;
	}

	/**
	 * Progress is shown only for the duration of the filtering.
	 */
	public void run() {
		showProgress(R.id.progress_indicator);
		applyFilters();
		hideProgress(R.id.progress_indicator);
	}
}
