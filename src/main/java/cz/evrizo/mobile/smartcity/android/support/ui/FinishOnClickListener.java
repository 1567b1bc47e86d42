/*
 * Dialog button handler used as the back button in UiHelper.showErrorDialog: it closes the dialog,
 * then finishes the activity that failed.
 */
package cz.evrizo.mobile.smartcity.android.support.ui;

import android.app.Activity;
import android.content.DialogInterface;

class FinishOnClickListener implements DialogInterface.OnClickListener {
	private final Activity activity;
	
	FinishOnClickListener(Activity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
        activity.finish();
	}

}
