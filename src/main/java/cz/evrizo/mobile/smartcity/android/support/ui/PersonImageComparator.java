/*
 * Orders AuthPerson objects by their image field, compared as text with the shared
 * ListSorter.collator rather than by character codes.
 */
package cz.evrizo.mobile.smartcity.android.support.ui;

import java.util.Comparator;

import cz.evrizo.mobile.smartcity.android.init.auth.AuthPerson;

class PersonImageComparator implements Comparator<AuthPerson> {

    @Override
    public int compare(AuthPerson b1, AuthPerson b2) {
        return compareByImage(b1, b2);
    }

    public int compareByImage(AuthPerson b1, AuthPerson b2) {        
        return ListSorter.collator.compare(b1.image, b2.image);
    }
}
