package cz.evrizo.mobile.smartcity.android.init.fragments;

import android.app.Activity;

import cz.evrizo.mobile.smartcity.android.R;
import cz.evrizo.mobile.smartcity.android.SmartCity;
import cz.evrizo.mobile.smartcity.android.init.data.model.LocatedItem;
import cz.evrizo.mobile.smartcity.android.support.AppUtils;
import cz.evrizo.mobile.smartcity.android.support.BackgroundTask;

import java.util.ArrayList;
import java.util.Map;
import java.util.TimeZone;

/**
 * Rebuilds poiList from loadedItems using the text, highlighted-filter, tag and validity checks.
 */
class PoiFilterTask extends BackgroundTask {
	PoiFilterTask(PoISelectionActivity activity, Activity currentActivity) {
		super(currentActivity);
		selectionActivity = activity;
	}

	final PoISelectionActivity selectionActivity;

	/***
	 * Filters matching items from original list based only on text filter.
	 */
	private LocatedItem filterItem(LocatedItem sourceItem) {
		// Case- and diacritics-insensitive substring match on the title, in the configured
		// language's locale. An empty search matches everything. Matches are returned as new
		// LocatedItem objects built from the source.
		if (selectionActivity.searchQuery != null && selectionActivity.searchQuery.length() != 0) {
			if (AppUtils.removeDiacritics(
					sourceItem.title.toLowerCase(((SmartCity)selectionActivity.getApplication()).getConfigLocale()))
					.contains(AppUtils.removeDiacritics(
						selectionActivity.searchQuery.toLowerCase(((SmartCity)selectionActivity.getApplication()).getConfigLocale())))) {
				return new LocatedItem(sourceItem);
			}
		} else
			return new LocatedItem(sourceItem);
		return null;
	}

	/***
	 * Filters items which match. Chained filters. 
	 */
	private void applyFilters() {
		// A null search text is stored as "", so later checks see an empty search.
		if (selectionActivity.searchQuery == null)
			selectionActivity.searchQuery = "";
		ArrayList<LocatedItem> itemList = new ArrayList<LocatedItem>();
		for (LocatedItem sourceItem : selectionActivity.loadedItems) {
			// Items without categories skip the highlighted-filter and tag checks; only text and
			// validity apply.
			if (sourceItem.categories == null) {
				LocatedItem filteredItem = filterItem(sourceItem);
				if (filteredItem != null) {
					if (isWithinValidity(sourceItem))
						itemList.add(filteredItem);
				}
			} else {
				boolean filterCheckedOK = matchesHighlightedTags(sourceItem);
				boolean categoriesOK = false;
				// Null item tags, or no tag selected, lets every item pass the category check.
				if (sourceItem.tags == null || selectionActivity.isNoTagSelected()) { // all
																				// items
					categoriesOK = true;
				} else
					categoriesOK = matchesSelectedCategories(sourceItem);
				// both sets are true if found match
				if ((categoriesOK) && (filterCheckedOK)) {
					LocatedItem filteredItem = filterItem(sourceItem);
					if (filteredItem != null)
						if (isWithinValidity(sourceItem))
							itemList.add(filteredItem);
				}
			}
		}
		// The list is refreshed when listTabSelected is set, and the map fragment is updated when it is
		// not.
		selectionActivity.poiList = itemList;
		if (selectionActivity.listTabSelected && PoISelectionActivity.listFragment != null
				&& PoISelectionActivity.listFragment.isAdded())
			PoISelectionActivity.listFragment.refresh();
		// if not showing list, but map present, pass also the updated list
		if (!selectionActivity.listTabSelected && PoISelectionActivity.mapFragment != null)
			PoISelectionActivity.mapFragment.setPoiItems(selectionActivity.poiList);
	}

	/**
	 * True if any of the item's tags equals, ignoring case, a tag selected in selectedTags.
	 */
	private boolean matchesSelectedCategories(LocatedItem baseMenuItem) {
		for (Map.Entry<String, Boolean> selectedTag : selectionActivity.selectedTags.entrySet())
			if (selectedTag.getValue()) {
				for (String itemTag : baseMenuItem.tags)
					if (itemTag.compareToIgnoreCase(selectedTag.getKey()) == 0)
						return true;
			}
		// we have checked all and no category was used
		return false;
	}

	/**
	 * True if any of the item's categories is present and checked in checkedFilters.
	 */
	private boolean matchesHighlightedTags(LocatedItem baseMenuItem) {
		for (String itemCategory : baseMenuItem.categories)
			// checks if element is contained in list of filters and if it is
			// checked
			if (selectionActivity.checkedFilters.containsKey(itemCategory)
					&& selectionActivity.checkedFilters.get(itemCategory) == true)
				return true;
		return false;
	}

	/***
	 * Checks if the item is within validity of the filter and if the item uses the range
	 */
	private boolean isWithinValidity(LocatedItem sourceItem) {
		if (selectionActivity.isSpecialType()) {
			TimeZone cet = TimeZone.getTimeZone(sourceItem.timeZone);
			// With an end time, the item passes if [time, endTime] overlaps [startTime, endTime].
			// Without one, time itself must lie in the range.
			if (sourceItem.endTime != 0 && sourceItem.endTimeZone != null) {
				if (selectionActivity.startTime > sourceItem.endTime
						+ TimeZone.getTimeZone(sourceItem.endTimeZone).getOffset(sourceItem.endTime)
						|| sourceItem.time + cet.getOffset(sourceItem.time) > selectionActivity.endTime)
					return false;
			} else {
				if (selectionActivity.startTime > sourceItem.time + cet.getOffset(sourceItem.time)
						|| sourceItem.time + cet.getOffset(sourceItem.time) > selectionActivity.endTime)
					return false;
			}
		}
		return true;
	}

	@Override
	public void run() {
		showProgress(R.id.progress_indicator);
		applyFilters();
		hideProgress(R.id.progress_indicator);
	}
}
