/*
 * Toggles the menu's sliding layer on each button tap, closing it with animation when it is open
 * and opening it otherwise.
 */
package cz.evrizo.mobile.smartcity.android.support.ui.view;

import android.view.View;

class SlideMenuToggleListener implements View.OnClickListener {
	
	final SlideMenu a;
	
	SlideMenuToggleListener(SlideMenu menu) {
		a = menu;
	}
	
	@Override
	public void onClick(View aView) {
		if (a.slidingLayer.isOpened()) {
			a.slidingLayer.closeLayer(true);
		} else {
			a.slidingLayer.openLayer(true);
		}
	}
	
}
