/*
 * Dialog button handler whose click does nothing, so the download task it holds is not started,
 * unlike with ConfirmDialogListener.
 */
package cz.evrizo.mobile.smartcity.android.init.activities.settings;

import android.content.DialogInterface;

class DialogDismissListener implements android.content.DialogInterface.OnClickListener {
	final CityDownloadBackgroundTask owner;

	DialogDismissListener(CityDownloadBackgroundTask o) {
		this.owner = o;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
	}	
}
