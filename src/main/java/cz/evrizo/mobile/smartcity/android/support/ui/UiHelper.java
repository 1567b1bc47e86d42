/*
 * Small UI helpers: distance text in kilometres, and an error dialog that either leaves the failed
 * activity or restarts it.
 */
package cz.evrizo.mobile.smartcity.android.support.ui;

import android.app.Activity;
import android.app.AlertDialog;

import cz.evrizo.mobile.smartcity.android.R;

public class UiHelper {

	public static String formatDistance(int meters) {
		// Integer division truncates to whole kilometres, e.g. 1999 gives "1 km" and 999 gives "0
		// km"; a negative value gives "? km".
		return meters < 0 ? '?' + " " + "km" : meters / 1000 + " " +"km";
	}


    public static void showErrorDialog(Activity failedActivity, int message) {
       
        // The negative button finishes the activity; the positive one restarts it with its
        // original intent.
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(failedActivity);
        dialogBuilder.setMessage(message);
        
        dialogBuilder.setNegativeButton(R.string.dialog_error_back, new FinishOnClickListener(failedActivity));
        dialogBuilder.setPositiveButton(R.string.dialog_error_repeat, new RetryOnClickListener(failedActivity));
        
        dialogBuilder.show();
    }
}
