/*
 * Runs on the UI thread once the offline size scan ends. It fills the data list first and only
 * then marks the task done.
 */
package cz.evrizo.mobile.smartcity.android.init.activities.settings;

class OfflineSizeDoneRunnable implements Runnable {

    final OfflineSizeTask parent;

    OfflineSizeDoneRunnable(final OfflineSizeTask parent) {
        this.parent = parent;
    }

    @Override
    public void run() {
        parent.activity.populateDataList();
        parent.done = true;
    }
}
