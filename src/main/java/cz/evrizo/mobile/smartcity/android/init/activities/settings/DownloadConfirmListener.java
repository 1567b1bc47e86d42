/*
 * Positive button of the off-Wi-Fi download dialog. It queues one download task per folder marked
 * in preferences, using the same index rule as the Wi-Fi path.
 */
package cz.evrizo.mobile.smartcity.android.init.activities.settings;

import android.content.DialogInterface;

import cz.evrizo.mobile.smartcity.android.SmartCity;

class DownloadConfirmListener implements DialogInterface.OnClickListener {

    final CityDataDownloadClickListener parent;

    DownloadConfirmListener(final CityDataDownloadClickListener parent) {
        this.parent = parent;
    }

    @Override
    public void onClick(final DialogInterface dialog, final int which) {
        // Counting before adding lets the first task start only when the queue was idle. Otherwise
        // the running chain reaches the new tasks by their indices.
        final int queuedBefore = ((SmartCity) parent.activity.getApplication()).items.size();
        for (final String key : parent.activity.folderNames) {
            if (parent.activity.prefs.getBoolean(key, false)) {
                ((SmartCity) parent.activity.getApplication()).items.add(new CityDownloadBackgroundTask(parent.activity, parent.activity.currentCity, parent.activity.appDataStore, parent.activity.appServices, key, ((SmartCity) parent.activity.getApplication()).items.size(), false));
                // The index passed here is the new task's position, which is one less than the
                // updated queue size.
                parent.activity.loadFolder(((SmartCity) parent.activity.getApplication()).items.size() - 1);
            }
        }

        // Start the first queued download
        if (queuedBefore == 0 && ((SmartCity) parent.activity.getApplication()).items.size() > 0) {
            ((CityDownloadBackgroundTask) ((SmartCity) parent.activity.getApplication()).items.get(0)).start();
        }
    }
}
