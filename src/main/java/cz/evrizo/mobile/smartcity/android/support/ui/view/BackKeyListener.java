/*
 * Listens for the back key on the interval popup's content and dismisses that popup, which fires
 * DismissListener; it returns false, so the key event is never consumed.
 */
package cz.evrizo.mobile.smartcity.android.support.ui.view;

import android.view.KeyEvent;
import android.view.View;

class BackKeyListener implements View.OnKeyListener
{

	final FilterDialog owner;

	BackKeyListener(FilterDialog filterDialog) {

		owner = filterDialog;

	}

	@Override
	public boolean onKey(View v, int keyCode, KeyEvent event) {
		
		if( event.getKeyCode() == KeyEvent.KEYCODE_BACK ) {
            owner.popup.dismiss();
		}
		
		return false;
	}

}
