/*
 * Raw Comparator over the street list: each call casts both arguments to ServiceFacility and
 * compares their titles through the collator that ListSorter holds.
 */
package cz.evrizo.mobile.smartcity.android.init.activities.pubservices;

import cz.evrizo.mobile.smartcity.android.init.services.ServiceFacility;
import cz.evrizo.mobile.smartcity.android.support.ui.ListSorter;

import java.util.Comparator;

/**
 * Orders the waste collection streets (ServiceFacility) by title using the shared collator.
 */
class ItemNameComparator implements Comparator {

    final WasteCollectionShower shower;

    ItemNameComparator(WasteCollectionShower wasteCollectionShower) {
        shower = wasteCollectionShower;
    }

    @Override
    public int compare(Object a, Object b) {
        // Any element that is not a ServiceFacility throws ClassCastException here, so the list
        // being sorted must hold only street entries.
        return ListSorter.collator.compare(String.valueOf(((ServiceFacility) a).title), String.valueOf(((ServiceFacility) b).title));
    }
}
