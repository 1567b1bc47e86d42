package cz.evrizo.mobile.smartcity.android.init.fragments;

class ShowPoiListRunnable implements Runnable {

	final IconLoadTask task;

	ShowPoiListRunnable(IconLoadTask task) {
		this.task = task;
	}

	@Override public void run() {
		// Markers are refreshed only while POI items exist.
		if (task.owner.poiItems != null) {
			task.owner.refreshMarkers();
		}
	}
}
