package cz.evrizo.mobile.smartcity.android.init.activities.settings;

import java.util.Comparator;

import cz.evrizo.mobile.smartcity.android.support.ui.FolderTranslator;
import cz.evrizo.mobile.smartcity.android.support.ui.ListSorter;

/**
 * Orders folder keys by their translated display names using ListSorter.collator. The order
 * therefore follows the shown language, not the raw keys.
 */
class FolderNameComparator implements Comparator<String> {

	final CityDataControllCityActivity activity;

	FolderNameComparator(final CityDataControllCityActivity activity) {
		this.activity = activity;
	}

	/**
	 * Compares two file names, returns negative number if name1 is less than
	 * name2, returns positive number if name1 is greater than name2 and zero if
	 * they are equal.
	 * 
	 * @param name1
	 *            file name
	 * @param name2
	 *            file name
	 * @return if names are equal returns 0. If name1 is less then name2 returns
	 *         negative number. If name1 is greater then name2 returns positive
	 *         number.
	 */
	public int compareNames(final String name1, final String name2) {
		// Both names are translated on every comparison. Keys with equal translations compare as
		// 0.
		return ListSorter.collator.compare(FolderTranslator.translateFolder(name1, activity), FolderTranslator.translateFolder(name2, activity));
	}

	@Override
	public int compare(final String name1, final String name2) {
		return compareNames(name1, name2);
	}
}
