package cz.evrizo.mobile.smartcity.android.init.fragments;

class ShowPoiListRunnable implements Runnable {

	final IconLoadTask task;

	ShowPoiListRunnable(IconLoadTask task) {
		this.task = task;
	}

	@Override public void run() {
		// Markers are refreshed only while POI items exist, on a map that is set up; icons loaded
		// before that are drawn by the map's first camera change.
		if (task.owner.poiItems != null && task.owner.getMap() != null) {
			task.owner.refreshMarkers();
		}
	}
}
