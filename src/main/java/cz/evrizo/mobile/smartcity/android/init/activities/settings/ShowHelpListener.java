/*
 * Click handler for the help row that builds a VersionInfoDialog from the settings activity, false
 * and the activity's inflater, then shows it at once; each tap makes a new dialog.
 */
package cz.evrizo.mobile.smartcity.android.init.activities.settings;

import android.view.View;

import cz.evrizo.mobile.smartcity.android.support.ui.view.VersionInfoDialog;

class ShowHelpListener implements android.view.View.OnClickListener {
	final CitySettingsActivity activity;

	ShowHelpListener(CitySettingsActivity __activity) {
		this.activity = __activity;
	}

	@Override
	public void onClick(View view) {

		// create dialog and show it
		VersionInfoDialog infoDialog = new VersionInfoDialog(activity, false, this.activity.getLayoutInflater());
		infoDialog.show();
	}

}
