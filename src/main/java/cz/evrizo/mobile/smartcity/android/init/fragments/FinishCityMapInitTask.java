package cz.evrizo.mobile.smartcity.android.init.fragments;

class FinishCityMapInitTask implements Runnable {
	final CityMapInitTask owner;

	FinishCityMapInitTask(CityMapInitTask cityMapInitTask) {
		owner=cityMapInitTask;
	}

	/**
	 * Both setupActionBar calls and hideLoading run even if the activity is finishing.
	 */
	public void run() {
		// initialize the new list and display
		owner.setupActionBar();
		owner.cityMapActivity.setupActionBar();
		owner.cityMapActivity.hideLoading();

		// do not bother the user after he has already left
		if (owner.cityMapActivity.isFinishing())
			return;

		// if the first call, just run, otherwise refresh the map view
		if (CityMapActivity.mapFragment == null)
			owner.cityMapActivity.showMapFragment();
		else
			CityMapActivity.mapFragment.setItems(owner.cityMapActivity,owner.cityMapActivity.mapItems, owner.cityMapActivity.menuItem);
	}
}
