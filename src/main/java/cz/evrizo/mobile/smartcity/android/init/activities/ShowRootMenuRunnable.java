/*
 * Runs on the UI thread after LoadRootMenuTask and calls initCity only when a city was found.
 */
package cz.evrizo.mobile.smartcity.android.init.activities;

class ShowRootMenuRunnable implements Runnable {

	final LoadRootMenuTask task;

	ShowRootMenuRunnable(final LoadRootMenuTask task) {
		this.task = task;
	}

	@Override
	public void run() {
		if (task.activity.currentCity != null) {
			task.activity.initCity();
		}
	}
}
