/*
 * Posted to the UI thread once folder deletion ends. It hands control back to the activity's
 * startTaskIfIdle.
 */
package cz.evrizo.mobile.smartcity.android.init.activities.settings;

class FolderDeleteDoneRunnable implements Runnable {

	final FolderDeleteTask parent;

	FolderDeleteDoneRunnable(final FolderDeleteTask parent) {
		this.parent = parent;
	}

	@Override
	public void run() {
		parent.activity.startTaskIfIdle();
	}
}
