package cz.evrizo.mobile.smartcity.android.support.ui.view;

import android.content.DialogInterface;

import cz.evrizo.mobile.smartcity.android.SmartCity;
import cz.evrizo.mobile.smartcity.android.init.fragments.CitySelectionActivity;

/**
 * Handles both exit dialog buttons. Only the positive one acts; any other button just lets the
 * dialog close.
 */
class ExitConfirmListener implements DialogInterface.OnClickListener {
	
	final SlideMenu a;
	
	ExitConfirmListener(SlideMenu menu) {
		a = menu;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		switch (which) {
			// Sets the kill flag for the city selection, returns result 100 to the caller, then
			// finishes the activity.
			case DialogInterface.BUTTON_POSITIVE :
				((SmartCity) a.activity.getApplication()).settingsStore.putBoolean(
						CitySelectionActivity.KEY_KILL, true);
				a.activity.setResult(100);
				a.activity.finish();
				a.slidingLayer.closeLayer(true);
				break;
			default :
				break;
		}
	}
	
}
