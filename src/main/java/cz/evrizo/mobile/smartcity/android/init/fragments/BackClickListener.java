/*
 * Finishes the owning task's activity on click; PoiLoadTask.bindListeners attaches it to the
 * action bar back button.
 */
package cz.evrizo.mobile.smartcity.android.init.fragments;

import android.view.View;

class BackClickListener implements View.OnClickListener {
	final PoiLoadTask owner;
	
	BackClickListener(PoiLoadTask owner) {
		this.owner = owner;
	}
	
	@Override
	public void onClick(View v) {
		owner.activity.finish();		
	}
}
