/*
 * Starts a background task that deletes the offline data of every folder type. It then clears the
 * stored online flag of each scanned folder, so every row shows unchecked.
 */
package cz.evrizo.mobile.smartcity.android.init.activities.settings;

import android.view.View;

import java.util.Map;

class ClearAllCacheClickListener implements View.OnClickListener {

	final CityDataControllCityActivity activity;

	ClearAllCacheClickListener(final CityDataControllCityActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(final View v) {
		// delete and remove
		new FolderDeleteTask(activity, activity, "all").start();
		// The flags are cleared right after the delete task is started, without waiting for the
		// deletion to finish.
		for (final Map.Entry<String, Long> entry : activity.folderSizes.entrySet()) {
			if (activity.prefs.contains(entry.getKey())) {
				activity.prefsEditor.remove(entry.getKey());
			}			
		}
		activity.prefsEditor.commit();
	}
}
