package cz.evrizo.mobile.smartcity.android.support.ui;

import java.util.Comparator;

import cz.evrizo.mobile.smartcity.android.init.data.model.LocatedItem;

/**
 * Used to sort the items by their time.
 */
class TimeSortComparator implements Comparator<LocatedItem>{

	/* (non-Javadoc)
	 * @see java.util.Comparator#compare(Object, Object)
	 */
	public int compare(LocatedItem d1, LocatedItem d2) {
		return compareTimeSort(d1, d2);
	}	

	public int compareTimeSort(LocatedItem d1, LocatedItem d2){
		// Gives the same ordering as TimeComparator: time as collated text, with a null time
		// becoming "null".
		return ListSorter.collator.compare(""+d1.time, ""+d2.time);
	}
}
