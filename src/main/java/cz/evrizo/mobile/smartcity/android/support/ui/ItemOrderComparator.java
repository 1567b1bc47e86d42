/*
 * Orders located items by their description field, using the shared ListSorter collator.
 */
package cz.evrizo.mobile.smartcity.android.support.ui;

import java.util.Comparator;

import cz.evrizo.mobile.smartcity.android.init.data.model.LocatedItem;

/**
 * Compares Located Items by description
 */
class ItemOrderComparator implements Comparator<LocatedItem> {

    public int compareByOrder(LocatedItem left, LocatedItem right) {

        // Unlike the title and zone-text comparators, this passes descriptions to the collator as
        // they are, without turning null into text.
        String l = left.description;
        String r = right.description;

        return ListSorter.collator.compare(l, r);
    }

    public int compare(LocatedItem object, LocatedItem object2) {
        return compareByOrder(object, object2);
    }

}
