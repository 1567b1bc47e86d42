package cz.evrizo.mobile.smartcity.android.init.fragments;

import android.view.View;
import android.widget.AdapterView;

import cz.evrizo.mobile.smartcity.android.init.data.model.LocatedItem;

class CityItemClickListener implements AdapterView.OnItemClickListener {
	final MapFragment owner;

	CityItemClickListener(MapFragment paramMapFragment) {
		this.owner = paramMapFragment;
	}

	@Override
	public void onItemClick(AdapterView paramAdapterView, View paramView,
			int paramInt, long paramLong) {
		// Opens the tapped item's detail first, then closes the popup and clears the reference so
		// later handlers see no popup.
		this.owner.openItemDetail((LocatedItem) paramAdapterView
				.getItemAtPosition(paramInt));
		if (this.owner.groupPopup != null)
			this.owner.groupPopup.dismiss();
		this.owner.groupPopup = null;
	}
}
