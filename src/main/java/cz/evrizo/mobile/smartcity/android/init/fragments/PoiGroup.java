/*
 * Untyped list of the located items that form one map cluster.
 */
package cz.evrizo.mobile.smartcity.android.init.fragments;

import java.util.ArrayList;

class PoiGroup {
	public ArrayList objects;

	public PoiGroup(MapFragment mapFragment) {
		this.objects = new ArrayList();
	}
}
