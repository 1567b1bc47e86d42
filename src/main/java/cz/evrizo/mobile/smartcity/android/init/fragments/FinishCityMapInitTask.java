package cz.evrizo.mobile.smartcity.android.init.fragments;

class FinishCityMapInitTask implements Runnable {
	final CityMapInitTask owner;

	FinishCityMapInitTask(CityMapInitTask cityMapInitTask) {
		owner=cityMapInitTask;
	}

	/**
	 * setupActionBar and hideLoading run even if the activity is finishing.
	 */
	public void run() {
		// initialize the new list and display
		owner.setupActionBar();
		owner.cityMapActivity.hideLoading();

		// do not bother the user after he has already left
		if (owner.cityMapActivity.isFinishing())
			return;

		// if the first call, just run, otherwise refresh the map view
		if (CityMapActivity.adapter == null)
			owner.cityMapActivity.showMapView();
		else
			CityMapActivity.adapter.refresh(owner.cityMapActivity,owner.cityMapActivity.items, owner.cityMapActivity.titleSource);
	}
}
