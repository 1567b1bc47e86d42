package cz.evrizo.mobile.smartcity.android.support.ui;

import java.util.Comparator;

import cz.evrizo.mobile.smartcity.android.init.traffic.ZoneRef;

/**
 * Compares zone references by code
 */
class ElementCodeComparator implements Comparator<ZoneRef> {

    /**
     * The zone codes (zoneText) are compared as text, not numbers, so "10" sorts before "9"
     * because '1' precedes '9'.
     */
    public int compareByCode(ZoneRef left, ZoneRef right) {

        String l = left.zoneText();
        String r = right.zoneText();

        return ListSorter.collator.compare(l, r);
    }

    public int compare(ZoneRef object, ZoneRef object2) {
        return compareByCode(object, object2);
    }

}
