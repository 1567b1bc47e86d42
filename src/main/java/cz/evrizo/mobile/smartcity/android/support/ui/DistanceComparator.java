package cz.evrizo.mobile.smartcity.android.support.ui;

import java.util.Comparator;

import cz.evrizo.mobile.smartcity.android.init.data.model.LocatedItem;

/**
 * Used to sort the items by their distance.
 */
class DistanceComparator implements Comparator<LocatedItem>{

	/* (non-Javadoc)
	 * @see java.util.Comparator#compare(Object, Object)
	 */
	public int compare(LocatedItem d1, LocatedItem d2) {
		return compareDistance(d1,d2);
	}
	
	public int compareDistance(LocatedItem d1 , LocatedItem d2){ 
		// Explicit comparisons give ascending order, nearest first. They also keep the sign
		// correct without subtracting the distances.
		if(d1.distance < d2.distance){
			return -1;
		}
		
		if(d1.distance > d2.distance){
			return 1;
		}
		
		return 0;
	}
}
