/*
 * Orders AuthPlace objects by the text returned from categoriesText(), compared with the shared
 * ListSorter.collator.
 */
package cz.evrizo.mobile.smartcity.android.support.ui;

import java.util.Comparator;

import cz.evrizo.mobile.smartcity.android.init.auth.AuthPlace;

class DescriptorComparator implements Comparator<AuthPlace> {

    @Override
    public int compare(AuthPlace d1, AuthPlace d2) {
        return compareByCategories(d1, d2);
    }

    public int compareByCategories(AuthPlace d1, AuthPlace d2) {
        return ListSorter.collator.compare(d1.categoriesText(), d2.categoriesText());
    }
}
