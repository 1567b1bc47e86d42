/*
 * Applies the master online checkbox to all folders. Checking it writes true under each sorted
 * folder key; unchecking it removes the stored flag of each scanned folder. Either way, the list
 * is redrawn afterwards.
 */
package cz.evrizo.mobile.smartcity.android.init.activities.settings;

import android.view.View;

import java.util.Map;

class CacheToggleListener implements View.OnClickListener {

	final CityDataControllCityActivity activity;

	CacheToggleListener(final CityDataControllCityActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(final View v) {
		if (activity.onlineCheckBox.isChecked()) {
			for (final String key : activity.sortedKeys) {				
				activity.prefsEditor.putBoolean(key, true);
			}
			activity.prefsEditor.commit();
			activity.dataList.invalidateViews();
		} else {
			for (final Map.Entry<String, Long> entry : activity.folderSizes.entrySet()) {
				// Only keys that are already stored are removed. The row adapter shows a missing
				// key and false the same way.
				if (activity.prefs.contains(entry.getKey())) {
					activity.prefsEditor.remove(entry.getKey());					
				}
			}
			activity.prefsEditor.commit();
			activity.dataList.invalidateViews();
		}
	}
}
