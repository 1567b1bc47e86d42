/*
 * Orders AuthCategoryItem objects by title through the shared ListSorter.collator, so sorting
 * follows the collator's language rules rather than raw character codes.
 */
package cz.evrizo.mobile.smartcity.android.support.ui;

import java.util.Comparator;

import cz.evrizo.mobile.smartcity.android.init.auth.AuthCategoryItem;

class CategoryTitleComparator implements Comparator<AuthCategoryItem> {

    @Override
    public int compare(AuthCategoryItem a1, AuthCategoryItem a2) {
        return compareByTitle(a1, a2);
    }

    public int compareByTitle(AuthCategoryItem a1, AuthCategoryItem a2) {
        return ListSorter.collator.compare(a1.title, a2.title);
    }
}
