/*
 * Receives progress for one queued folder download. A size report puts the folder's size text into
 * the cache on the UI thread. Completion removes that text, starts the task at the next index and
 * clears the queue after the last one.
 */
package cz.evrizo.mobile.smartcity.android.init.activities.settings;

import cz.evrizo.mobile.smartcity.android.SmartCity;
import cz.evrizo.mobile.smartcity.android.support.b.TaskScheduler;

class DownloadCallback implements TaskScheduler {

	final CityDataControllCityActivity activity;
	private final String folderName;

	DownloadCallback(final CityDataControllCityActivity activity, final String folderName) {
		this.activity = activity;
		this.folderName = folderName;
	}

	@Override
	public void schedule(final Runnable task, final int id) {
		activity.runOnUiThread(new RemoveFolderFromListRunnable(this, folderName));
		activity.startTaskIfIdle();
		if (id + 1 < ((SmartCity) activity.getApplication()).items.size()) {
			((CityDownloadBackgroundTask) ((SmartCity) activity.getApplication()).items.get(id + 1)).start();
		}
		// Example: with three tasks queued, finishing id 2 equals size minus one, so the queue is
		// emptied. Finishing id 0 or id 1 instead starts task 1 or task 2.
		if (id == ((SmartCity) activity.getApplication()).items.size() - 1) {
			((SmartCity) activity.getApplication()).items.clear();
		}
	}

	@Override
	public void schedule(final Runnable task, final String size) {
		activity.runOnUiThread(new AddFolderToListRunnable(this, folderName, size));
	}
}
