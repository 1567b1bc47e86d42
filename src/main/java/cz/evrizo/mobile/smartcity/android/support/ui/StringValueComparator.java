/*
 * Orders LocatedItem objects by description through the shared ListSorter.collator.
 */
package cz.evrizo.mobile.smartcity.android.support.ui;

import java.util.Comparator;

import cz.evrizo.mobile.smartcity.android.init.data.model.LocatedItem;

class StringValueComparator implements Comparator<LocatedItem> {

	@Override
	public int compare(LocatedItem b1, LocatedItem b2) {
		return compareByDescription(b1, b2);
	}

	public int compareByDescription(LocatedItem b1, LocatedItem b2) {
		// Concatenating with "" turns a null description into the text "null", so the collator
		// always gets non-null strings.
		return ListSorter.collator.compare("" + b1.description, ""
				+ b2.description);
	}
}
