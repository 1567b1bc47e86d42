package cz.evrizo.mobile.smartcity.android.support.ui;

import java.util.Comparator;

import cz.evrizo.mobile.smartcity.android.init.auth.AuthPlace;

/**
 * Used to sort the Auth places by their name.
 */
class AuthPlaceNameComparator implements Comparator<AuthPlace> {

	/* (non-Javadoc)
	 * @see java.util.Comparator#compare(Object, Object)
	 */
	public int compare(AuthPlace d1, AuthPlace d2) {
		return compareName(d1,d2);
	}
	
	public int compareName(AuthPlace d1, AuthPlace d2){
		// Names go through the shared ListSorter collator, so their order follows its collation
		// rules rather than raw character codes.
		return ListSorter.collator.compare(d1.title, d2.title);
	}
}
