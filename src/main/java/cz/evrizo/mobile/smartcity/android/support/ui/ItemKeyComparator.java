/*
 * Orders AuthCategoryItem objects by their categoriesText() value, compared with the shared
 * ListSorter.collator, unlike CategoryTitleComparator, which uses the title.
 */
package cz.evrizo.mobile.smartcity.android.support.ui;

import java.util.Comparator;

import cz.evrizo.mobile.smartcity.android.init.auth.AuthCategoryItem;

class ItemKeyComparator implements Comparator<AuthCategoryItem> {


    @Override
    public int compare(AuthCategoryItem d1, AuthCategoryItem d2) {
        return compareByCategories(d1, d2);
    }

    public int compareByCategories(AuthCategoryItem d1, AuthCategoryItem d2) {
        return ListSorter.collator.compare(d1.categoriesText(), d2.categoriesText());
    }
}
