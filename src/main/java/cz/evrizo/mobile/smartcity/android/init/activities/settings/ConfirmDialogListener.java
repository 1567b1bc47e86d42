/*
 * Dialog button handler that starts the download task it was built with, whichever button it is
 * attached to is pressed.
 */
package cz.evrizo.mobile.smartcity.android.init.activities.settings;

import android.content.DialogInterface;

class ConfirmDialogListener implements android.content.DialogInterface.OnClickListener {
	final CityDownloadBackgroundTask owner;

	ConfirmDialogListener(CityDownloadBackgroundTask o) {
		this.owner = o;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		this.owner.start();
	}
}
