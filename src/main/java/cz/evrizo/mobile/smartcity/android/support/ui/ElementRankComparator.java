/*
 * Orders zone references by ascending sortRank, for any place that needs a Comparator of ZoneRef.
 */
package cz.evrizo.mobile.smartcity.android.support.ui;

import java.util.Comparator;

import cz.evrizo.mobile.smartcity.android.init.traffic.ZoneRef;

/**
 * Compares zone references by rank
 */
class ElementRankComparator implements Comparator<ZoneRef> {

    /**
     * Explicit comparisons give -1, 1 or 0. For example, ranks 3 and 7 give -1, so rank 3 sorts
     * first.
     */
    public int compareByRank(ZoneRef left, ZoneRef right) {

        if (left.sortRank < right.sortRank) {
            return -1;
        } else if (left.sortRank > right.sortRank) {
            return 1;
        } else {
            return 0;
        }

    }

    public int compare(ZoneRef object, ZoneRef object2) {
        return compareByRank(object, object2);
    }

}
