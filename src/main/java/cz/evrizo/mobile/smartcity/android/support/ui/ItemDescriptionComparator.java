/*
 * Orders zone references by their zone text, using the shared ListSorter collator.
 */
package cz.evrizo.mobile.smartcity.android.support.ui;

import java.util.Comparator;

import cz.evrizo.mobile.smartcity.android.init.traffic.ZoneRef;

/**
 * Compares zone references by zone text
 */
class ItemDescriptionComparator implements Comparator<ZoneRef> {

    public int compareByDescription(ZoneRef left, ZoneRef right) {

        // Appending "" turns a null zone text into the string "null", so such an entry sorts as
        // that word.
        String l = left.zoneText() + "";
        String r = right.zoneText() + "";

        return ListSorter.collator.compare(l, r);
    }

    public int compare(ZoneRef object, ZoneRef object2) {
        return compareByDescription(object, object2);
    }

}
