/*
 * Calls PoiSortTask.sortLists with the orderIndex read when it runs, not when it was created.
 */
package cz.evrizo.mobile.smartcity.android.init.fragments;

class SortRunnable implements Runnable {

final PoiSortTask owner;
	
	SortRunnable(PoiSortTask owner) {
		this.owner = owner;
	}
	
	@Override
	public void run() {
			owner.sortLists(owner.selectionActivity.orderIndex);
	}
}
