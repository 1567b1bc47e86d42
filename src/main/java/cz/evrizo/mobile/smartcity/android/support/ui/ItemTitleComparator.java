/*
 * Orders located items by their note field, using the shared ListSorter collator.
 */
package cz.evrizo.mobile.smartcity.android.support.ui;

import java.util.Comparator;

import cz.evrizo.mobile.smartcity.android.init.data.model.LocatedItem;

/**
 * Compares Located Items by note
 */
class ItemTitleComparator implements Comparator<LocatedItem> {

    public int compareByTitle(LocatedItem left, LocatedItem right) {

        // Appending "" makes a null note compare as the text "null".
        String l = left.note + "";
        String r = right.note + "";

        return ListSorter.collator.compare(l, r);
    }

    public int compare(LocatedItem object, LocatedItem object2) {
        return compareByTitle(object, object2);
    }

}
