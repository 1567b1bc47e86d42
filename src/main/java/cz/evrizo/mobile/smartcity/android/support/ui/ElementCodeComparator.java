package cz.evrizo.mobile.smartcity.android.support.ui;

import java.util.Comparator;

import cz.evrizo.mobile.smartcity.android.init.traffic.ZoneRef;

/**
 * Compares zone references by code
 */
class ElementCodeComparator implements Comparator<ZoneRef> {

    /**
     * Codes are compared as text, not numbers, so "10" sorts before "9" because '1' precedes '9'.
     */
    public int compareByCode(ZoneRef left, ZoneRef right) {

        String l = left.code;
        String r = right.code;

        return ListSorter.collator.compare(l, r);
    }

    public int compare(ZoneRef object, ZoneRef object2) {
        return compareByCode(object, object2);
    }

}
