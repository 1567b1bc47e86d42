/*
 * Orders AuthPerson objects by title through the shared ListSorter.collator, so sorting follows
 * the collator's language rules.
 */
package cz.evrizo.mobile.smartcity.android.support.ui;

import java.util.Comparator;

import cz.evrizo.mobile.smartcity.android.init.auth.AuthPerson;

class PersonTitleComparator implements Comparator<AuthPerson> {

    @Override
    public int compare(AuthPerson b1, AuthPerson b2) {
        return compareByTitle(b1, b2);
    }

    public int compareByTitle(AuthPerson b1, AuthPerson b2) {
        return ListSorter.collator.compare(b1.title, b2.title);
    }
}
