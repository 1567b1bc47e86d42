/*
 * Dialog button handler whose onClick performs no action, so choosing that button leaves the root
 * menu unchanged.
 */
package cz.evrizo.mobile.smartcity.android.init.activities;

import android.content.DialogInterface;

class DismissDialogClickListener implements DialogInterface.OnClickListener {

    final CityRootMenuActivity activity;

    DismissDialogClickListener(CityRootMenuActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
    }
}
