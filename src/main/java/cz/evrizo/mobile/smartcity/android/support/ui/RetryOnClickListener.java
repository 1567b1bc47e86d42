/*
 * Dialog button handler used as the repeat button in UiHelper.showErrorDialog: it closes the
 * dialog, finishes the activity and starts it again with the same intent, request code 0.
 */
package cz.evrizo.mobile.smartcity.android.support.ui;

import android.app.Activity;
import android.content.DialogInterface;

class RetryOnClickListener implements DialogInterface.OnClickListener {
	private final Activity activity;
	
	RetryOnClickListener(Activity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
        activity.finish();
        activity.startActivityForResult(activity.getIntent(), 0); 
	}

}
