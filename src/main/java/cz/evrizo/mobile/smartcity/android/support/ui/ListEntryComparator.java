/*
 * Orders ServiceGroup objects by title through the shared ListSorter.collator, so sorting follows
 * the collator's language rules.
 */
package cz.evrizo.mobile.smartcity.android.support.ui;

import java.util.Comparator;

import cz.evrizo.mobile.smartcity.android.init.services.ServiceGroup;

class ListEntryComparator implements Comparator<ServiceGroup> {

	@Override
	public int compare(ServiceGroup b1, ServiceGroup b2) {
		return compareByTitle(b1, b2);
	}

	public int compareByTitle(ServiceGroup b1, ServiceGroup b2) {
		return ListSorter.collator.compare(b1.title, b2.title);
	}
}
