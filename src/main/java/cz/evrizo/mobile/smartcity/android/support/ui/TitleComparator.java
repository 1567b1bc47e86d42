package cz.evrizo.mobile.smartcity.android.support.ui;

import java.util.Comparator;

import cz.evrizo.mobile.smartcity.android.init.data.model.LocatedItem;

/**
 * Used to sort the items by their title.
 */
class TitleComparator implements Comparator<LocatedItem>{

	/* (non-Javadoc)
	 * @see java.util.Comparator#compare(Object, Object)
	 */
	public int compare(LocatedItem d1, LocatedItem d2) {
		return compareTitle(d1,d2);
	}
	
	public int compareTitle(LocatedItem d1, LocatedItem d2){
		// The titles are passed as they are, without the "" + conversion the description and time
		// comparators use.
		return ListSorter.collator.compare(d1.title, d2.title);
	}
}
