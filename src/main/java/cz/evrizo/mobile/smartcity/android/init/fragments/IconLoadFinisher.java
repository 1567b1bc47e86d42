/*
 * Ends icon loading by redrawing the map through refreshMap(false), unless the map fragment has no
 * items.
 */
package cz.evrizo.mobile.smartcity.android.init.fragments;

class IconLoadFinisher implements Runnable {
	final IconLoadTask2 owner;

	IconLoadFinisher(IconLoadTask2 task) {
		this.owner = task;
	}

	@Override
	public void run() {
		if (this.owner.owner.items != null)
			this.owner.owner.refreshMap(false);
	}
}
