package cz.evrizo.mobile.smartcity.android.support.ui;

import java.util.Comparator;

import cz.evrizo.mobile.smartcity.android.init.data.model.LocatedItem;

/**
 * Used to sort the items by their time.
 */
class TimeComparator implements Comparator<LocatedItem>{

	/* (non-Javadoc)
	 * @see java.util.Comparator#compare(Object, Object)
	 */
	public int compare(LocatedItem d1, LocatedItem d2) {
		return compareTime(d1,d2);
	}	
	
	public int compareTime(LocatedItem d1, LocatedItem d2){
		// Times are compared as collated text, not as numbers or dates; a null time becomes the
		// text "null".
		return ListSorter.collator.compare(""+d1.time, ""+d2.time);
	}
}
