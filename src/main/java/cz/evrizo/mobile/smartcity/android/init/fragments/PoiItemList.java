/*
 * Holds the list of located items shown by PoiListAdapter, starting empty, next to its owning
 * fragment.
 */
package cz.evrizo.mobile.smartcity.android.init.fragments;

import cz.evrizo.mobile.smartcity.android.init.data.model.LocatedItem;

import java.util.ArrayList;

class PoiItemList {

	final PoiMapFragment owner;
	public ArrayList<LocatedItem> items;

	public PoiItemList(PoiMapFragment owner) {
		this.owner = owner;
		items = new ArrayList<LocatedItem>();
	}
}
