/*
 * Turns a data folder name into its display text by looking it up in two parallel string-array
 * resources.
 */
package cz.evrizo.mobile.smartcity.android.support.ui;

import android.content.Context;

import cz.evrizo.mobile.smartcity.android.R;

public class FolderTranslator {
	public static String translateFolder(String folder, Context context) {
		String[] folders = context.getResources().getStringArray(
				R.array.data_folders);
		String[] translated = context.getResources().getStringArray(
				R.array.data_folders_translation);
		// Pairs by index, so entry i of data_folders_translation must match entry i of
		// data_folders; the match ignores case and the first match wins.
		for (int i = 0; i < folders.length; i++) {
			if (folders[i].compareToIgnoreCase(folder) == 0)
				return translated[i];

		}
		// Returns null when no folder name matches, including a null folder argument only if
		// folders is empty.
		return null;
	}
}
