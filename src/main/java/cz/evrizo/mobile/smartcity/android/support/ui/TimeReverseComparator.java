package cz.evrizo.mobile.smartcity.android.support.ui;

import java.util.Comparator;

import cz.evrizo.mobile.smartcity.android.init.data.model.LocatedItem;

/**
 * Used to sort the items by their time, in reverse order.
 */
class TimeReverseComparator implements Comparator<LocatedItem>{

	/* (non-Javadoc)
	 * @see java.util.Comparator#compare(Object, Object)
	 */
	public int compare(LocatedItem d1, LocatedItem d2) {
		return compareTimeReverse(d1, d2);
	}

	public int compareTimeReverse(LocatedItem d1, LocatedItem d2){
		//reversed sort order of the TimeComparator
		int x = ListSorter.collator.compare(""+d1.time, ""+d2.time);
		// Only exactly 1 and -1 are swapped. Any other result from the collator, including 0, is
		// returned unchanged.
		if(x == 1){ 
			return -1;
		}
		if(x == -1){
			return 1;
		}
		
		return x;
	}
}
