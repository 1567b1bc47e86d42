/*
 * Orders contacts by the text of their icon field, through the collator held by ListSorter.
 */
package cz.evrizo.mobile.smartcity.android.support.ui.view;

import java.util.Comparator;

import cz.evrizo.mobile.smartcity.android.init.data.model.ContactItem;
import cz.evrizo.mobile.smartcity.android.support.ui.ListSorter;

class ContactNameComparator implements Comparator<ContactItem> {
	final ContactBar bar;

	ContactNameComparator(ContactBar bar) {
		this.bar = bar;
	}

	public int compareByName(ContactItem arg0, ContactItem arg1) {
		// Appending an empty string turns a null icon into the text "null" instead of failing.
		return ListSorter.collator.compare(arg0.icon + "", arg1.icon + "");
	}

	@Override
	public int compare(ContactItem arg0, ContactItem arg1) {
		return compareByName(arg0, arg1);
	}
}
