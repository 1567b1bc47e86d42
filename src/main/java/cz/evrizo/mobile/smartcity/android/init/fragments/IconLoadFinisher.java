package cz.evrizo.mobile.smartcity.android.init.fragments;

class IconLoadFinisher implements Runnable {
	final IconLoadTask2 owner;

	IconLoadFinisher(IconLoadTask2 paramIconLoadTask2) {
		this.owner = paramIconLoadTask2;
	}

	@Override
	public void run() {
		// Redraws the map only when the owner has items loaded.
		if (this.owner.owner.items != null)
			this.owner.owner.refreshMap(false);
	}
}
