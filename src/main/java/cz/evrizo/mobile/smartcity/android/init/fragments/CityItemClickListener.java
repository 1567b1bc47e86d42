/*
 * Opens the detail of the tapped item in a map group list, then dismisses the group popup and
 * clears the fragment's reference to it.
 */
package cz.evrizo.mobile.smartcity.android.init.fragments;

import android.view.View;
import android.widget.AdapterView;

import cz.evrizo.mobile.smartcity.android.init.data.model.LocatedItem;

class CityItemClickListener implements AdapterView.OnItemClickListener {
	final MapFragment owner;

	CityItemClickListener(MapFragment mapFragment) {
		this.owner = mapFragment;
	}

	@Override
	public void onItemClick(AdapterView parent, View view,
			int position, long id) {
		this.owner.openItemDetail((LocatedItem) parent
				.getItemAtPosition(position));
		if (this.owner.groupPopup != null)
			this.owner.groupPopup.dismiss();
		// Cleared even when it was already null, so later code sees no open popup.
		this.owner.groupPopup = null;
	}
}
