package cz.evrizo.mobile.smartcity.android.support.ui;

import java.util.Comparator;

import cz.evrizo.mobile.smartcity.android.init.data.model.LocatedItem;

/**
 * Used to sort the items by the length of their description, longest first.
 */
class DescriptionLengthComparator implements Comparator<LocatedItem>{

	/* (non-Javadoc)
	 * @see java.util.Comparator#compare(Object, Object)
	 */
	public int compare(LocatedItem d1, LocatedItem d2) {
		// Delegates so the length rule can also be called directly without going through the
		// Comparator interface.
		return compareLength(d1, d2);
	}
	
	public int compareLength(LocatedItem d1, LocatedItem d2){
		// Returning 1 for the shorter description puts it later, so lengths 5 and 12 sort the
		// 12-character item first. A null description throws here.
		if(d1.description.length() < d2.description.length()){
			return 1;
		}
		if(d1.description.length() > d2.description.length()){
			return -1;
		}
		
		return 0;
	}
}
