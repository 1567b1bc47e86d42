package cz.evrizo.mobile.smartcity.android.init.fragments;

import android.view.KeyEvent;
import android.view.View;

class BackKeyListener implements View.OnKeyListener {
	final MapFragment owner;

	BackKeyListener(MapFragment paramMapFragment) {
		this.owner = paramMapFragment;
	}

	@Override
	public boolean onKey(View paramView, int paramInt, KeyEvent paramKeyEvent) {
		if (paramKeyEvent.getKeyCode() == KeyEvent.KEYCODE_BACK)
			this.owner.groupPopup.dismiss();
		// Returning false leaves the key event unconsumed, so default back handling still runs
		// after the dismiss.
		return false;
	}
}
