/*
 * Dismisses the map fragment's group popup on click when one exists; the fragment keeps its
 * reference to the dismissed popup.
 */
package cz.evrizo.mobile.smartcity.android.init.fragments;

import android.view.View;

class DismissOnClickListener implements View.OnClickListener {
	final MapFragment owner;

	DismissOnClickListener(MapFragment mapFragment) {
		this.owner = mapFragment;
	}

	@Override
	public void onClick(View view) {
		if (this.owner.groupPopup != null)
			this.owner.groupPopup.dismiss();
		else
			this.owner.groupPopup = null;
	}
}
