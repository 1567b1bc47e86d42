/*
 * Background task that rebuilds the activity's filteredItems from its full items list. It uses the
 * selected categories, the search text and, for sortable lists, a time range. It then refreshes
 * the message, the list rows and the separator lines, and hides the progress indicator. The
 * criteria come from selectedFilters, filterText, refreshTime and refreshLimit on the activity,
 * which the search watcher and the filter dialog set.
 */
package cz.evrizo.mobile.smartcity.android.init.activities;

import android.app.Activity;

import cz.evrizo.mobile.smartcity.android.R;
import cz.evrizo.mobile.smartcity.android.SmartCity;
import cz.evrizo.mobile.smartcity.android.init.data.model.LocatedItem;
import cz.evrizo.mobile.smartcity.android.support.AppUtils;
import cz.evrizo.mobile.smartcity.android.support.BackgroundTask;

import java.util.ArrayList;
import java.util.List;
import java.util.TimeZone;

class ListFilterTask extends BackgroundTask {

    final BasicListActivity listActivity;

    ListFilterTask(BasicListActivity activity, Activity callerActivity) {
        super(callerActivity);
        this.listActivity = activity;
    }

    /**
     * An item with categories needs at least one selected filter. An item whose categories are
     * null skips that check. Both paths then need the text match and the date range. Kept entries
     * are the originals, so they keep their own type for the sort comparators.
     */
    private void loadList() {
        List<LocatedItem> items = new ArrayList<>();

        for (LocatedItem item : listActivity.items) {
            if (item.categories != null) {
                if (this.hasMatchingKeyword(item)) {
                    LocatedItem filtered = this.filterItem(item);
                    if (filtered != null && this.isInDateRange(item)) {
                        items.add(filtered);
                    }
                }
            } else {
                LocatedItem filtered = this.filterItem(item);
                if (filtered != null && this.isInDateRange(item)) {
                    items.add(filtered);
                }
            }
        }

        // The list is replaced as a whole rather than edited in place, and the adapter reads
        // filteredItems on every call, so invalidateViews below is enough to show the result.
        listActivity.filteredItems = items;

        listActivity.updateMessage();

        listActivity.listView.invalidateViews();
        listActivity.updateListLines(listActivity.listView);
    }

    /**
     * True when any of the item's categories is a key in selectedFilters mapped to true. A
     * category missing from the map counts as unselected, and an empty category list never
     * matches.
     */
    private boolean hasMatchingKeyword(LocatedItem item) {
        for (String category : item.categories) {
            // containsKey guards the get, whose null result would fail when unboxed for the &&
            // test.
            if (listActivity.selectedFilters.containsKey(category) && listActivity.selectedFilters.get(category)) {
                return true;
            }
        }

        return false;
    }

    // Item times are shifted by their own time zone offset before being compared with the selected range
    private boolean isInDateRange(LocatedItem item) {
        boolean isSortable = listActivity.isSortable();

        // Lists that are not sortable keep every item, whatever its time.
        if (isSortable) {

            // TimeZone.getTimeZone falls back to GMT for an unknown ID, which gives an offset of
            // zero.
            TimeZone tz = TimeZone.getTimeZone(item.timeZone);

            // An item with an end time and end zone is kept when its span overlaps the range. For
            // example, with refreshTime 1000 and refreshLimit 5000, a shifted start of 4000 and a
            // shifted end of 6000 pass, while a shifted end of 900 fails the first test.
            if (item.endTime != 0 && item.endTimeZone != null) {
                if (listActivity.refreshTime > item.endTime + TimeZone.getTimeZone(item.endTimeZone).getOffset(item.endTime)) {
                    return false;
                }

                if (item.time + tz.getOffset(item.time) > listActivity.refreshLimit) {
                    return false;
                }
            } else {
                // Without an end, the shifted start itself must lie within refreshTime to
                // refreshLimit, and both bounds are inclusive.
                if (listActivity.refreshTime > item.time + tz.getOffset(item.time)) {
                    return false;
                }

                if (item.time + tz.getOffset(item.time) > listActivity.refreshLimit) {
                    return false;
                }
            }
        }

        return true;
    }

    /**
     * Returns the item itself or null. The title and the search text are both lowercased in the
     * locale of the configured app language and stripped of diacritics, and the title must contain
     * the text.
     */
    private LocatedItem filterItem(LocatedItem item) {
        // Null or empty search text keeps every item.
        if (listActivity.filterText != null && listActivity.filterText.length() != 0) {
            if (!AppUtils.removeDiacritics(item.title.toLowerCase(AppUtils.parseLocale(((SmartCity) listActivity.getApplication()).getConfigLanguage()))).
                    contains(AppUtils.removeDiacritics(listActivity.filterText.toLowerCase(AppUtils.parseLocale(((SmartCity) listActivity.getApplication()).getConfigLanguage()))))) {
                return null;
            }
        }

        return item;
    }

    @Override
    public void run() {
        this.loadList();
        // The indicator is hidden only after loadList has rebuilt and redrawn the list.
        hideProgress(R.id.progress_indicator);
    }
}
