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
 * Background task that rebuilds cityMapActivity.items from allItems, keeping items that pass the
 * type, search and time filters, then hands the new list to the shared adapter.
 */
class FilterCityItemsTask extends BackgroundTask {
	final CityMapActivity cityMapActivity;

	FilterCityItemsTask(CityMapActivity cityMapActivity, Activity ba) {
		super(ba);
		this.cityMapActivity=cityMapActivity;
	}

	/**
	 * Returns null when a non-empty query is not contained in the title. Both sides are lowercased
	 * in the app-language locale and passed through createPlainTextSearchString first. Otherwise
	 * returns a copy.
	 */
	private LocatedItem copyIfMatchesQuery(LocatedItem item) {
		// ignore if the search query is set and does not match
		if (cityMapActivity.searchText != null && cityMapActivity.searchText.length() != 0 && !AppUtils.createPlainTextSearchString(item.title.toLowerCase(AppUtils.getLocale(((SmartCity) cityMapActivity.getApplication()).getLanguage()))).contains(AppUtils.createPlainTextSearchString(cityMapActivity.searchText.toLowerCase(AppUtils.getLocale(((SmartCity) cityMapActivity.getApplication()).getLanguage())))))
			return null;

		return new LocatedItem(item);
	}

	private void applyFilters() {
		// A null query becomes "", which every title matches.
		if (cityMapActivity.searchText == null)
			cityMapActivity.searchText = "";
		
		List<LocatedItem> newlist=new ArrayList<LocatedItem>();

		// allItems is only read here; items receives copies, so later runs always start from the
		// full set.
		for (LocatedItem item : cityMapActivity.allItems) {
			if (matchesSelectedType(item)) {
				LocatedItem copiedItem = copyIfMatchesQuery(item);
				if (copiedItem != null && isWithinTimeRange(item))
					newlist.add(copiedItem);
			}
		}
		AppLog.logVerbose("newlist", "size "+newlist.size());
		// Replaced with a new list, not edited in place, so the adapter gets the same reference.
		cityMapActivity.items=newlist;
		if (CityMapActivity.adapter != null)
			CityMapActivity.adapter.setItems(cityMapActivity.items);
	}

	/**
	 * True on the first checked filter whose mapped type id equals item.kind. Unchecked entries
	 * are skipped, so with nothing checked no item passes.
	 */
	private boolean matchesSelectedType(LocatedItem item) {
		for (Map.Entry<String, Boolean> entry : cityMapActivity.checkedFilters.entrySet()) {
			if (!entry.getValue())
				continue;

			// include, if matches selected filter
			if (item.kind == cityMapActivity.typeIdMap.get(entry.getKey())) {
				AppLog.logVerbose(item.title,""+item.kind+ " - "+cityMapActivity.typeIdMap.get(entry.getKey())+" = TRUE");
				return true;
			} else {
				AppLog.logVerbose(item.title,""+item.kind+ " - "+cityMapActivity.typeIdMap.get(entry.getKey())+" = FALSE");
			}
		}

		// none of the selected categories match
		return false;
	}

	/**
	 * Times are shifted by the offset of item.timeZone at that instant, for both start and end. An
	 * item with an end is kept when it overlaps dateFrom..dateTo. For range 100..200, an item
	 * spanning 150..250 is kept. An item with no end must start inside the range.
	 */
	private boolean isWithinTimeRange(LocatedItem item) {
		if (!cityMapActivity.isTimeFilterEnabled())
			return true;

		TimeZone tz = TimeZone.getTimeZone(item.timeZone);
		
		if (item.endTime != 0 && item.endTimeZone != null) {
			// the event ends before the selected range
			if (cityMapActivity.dateFrom > item.endTime + tz.getOffset(item.endTime))
				return false;

			// the event starts after the selected range
			if (item.time + tz.getOffset(item.time) > cityMapActivity.dateTo)
				return false;
		} else {
			// without an end time, the start has to lie within the selected range
			if (cityMapActivity.dateFrom > item.time + tz.getOffset(item.time))
				return false;

			if (item.time + tz.getOffset(item.time) > cityMapActivity.dateTo)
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
