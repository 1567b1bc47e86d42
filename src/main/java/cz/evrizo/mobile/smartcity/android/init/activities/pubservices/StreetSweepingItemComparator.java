/*
 * Orders ServicePoint items by title using the shared collator of ListSorter, for sorting
 * StreetSweepingShower.items.
 */
package cz.evrizo.mobile.smartcity.android.init.activities.pubservices;

import cz.evrizo.mobile.smartcity.android.init.services.ServicePoint;
import cz.evrizo.mobile.smartcity.android.support.ui.ListSorter;

import java.util.Comparator;

class StreetSweepingItemComparator implements Comparator {

    final StreetSweepingShower shower;
    StreetSweepingItemComparator(StreetSweepingShower streetSweepingShower) {
        shower = streetSweepingShower;
    }

    public int compareByName(ServicePoint a, ServicePoint b) {
        // String.valueOf turns a null title into the text "null", so such an item is compared like
        // any other text.
        return ListSorter.collator.compare(new StringBuilder(String.valueOf(a.title)).toString(), new StringBuilder(String.valueOf(b.title)).toString());
    }

    @Override
    public int compare(Object a, Object b) {
        return compareByName((ServicePoint)a, (ServicePoint)b);
    }
}
