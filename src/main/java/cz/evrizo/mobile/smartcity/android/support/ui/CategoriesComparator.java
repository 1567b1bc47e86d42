package cz.evrizo.mobile.smartcity.android.support.ui;

import java.util.Comparator;

import cz.evrizo.mobile.smartcity.android.init.data.model.LocatedItem;

/**
 * Used to sort the items by their categories.
 */
class CategoriesComparator implements Comparator<LocatedItem>{

	/* (non-Javadoc)
	 * @see java.util.Comparator#compare(Object, Object)
	 */
	public int compare(LocatedItem d1, LocatedItem d2) {
		return compareCategories(d1, d2);
	}

	public int compareCategories(LocatedItem d1, LocatedItem d2){
		// Compares the text that categoriesText() builds, so items are ordered by their whole
		// category list.
		return ListSorter.collator.compare(d1.categoriesText(), d2.categoriesText());
	}
}
