package cz.evrizo.mobile.smartcity.android.support.ui;

import java.util.Comparator;

import cz.evrizo.mobile.smartcity.android.init.data.model.LocatedItem;

/**
 * Used to sort items by their description.
 */
class DescriptionComparator implements Comparator<LocatedItem>{

	/* (non-Javadoc)
	 * @see java.util.Comparator#compare(Object, Object)
	 */
	public int compare(LocatedItem d1, LocatedItem d2) {
		// Delegates to the named method so it can be reused outside sorting.
		return compareDescription(d1, d2);
	}	
	
	public int compareDescription(LocatedItem d1, LocatedItem d2){
		// Concatenating with "" turns a null description into the text "null", so it sorts as that
		// word rather than throwing.
		return ListSorter.collator.compare(""+d1.description, ""+d2.description);
	}
}
