/*
 * Tapping the action-bar app icon finishes the owning BaseActivity and returns to whatever
 * activity started it.
 */
package cz.evrizo.mobile.smartcity.android.support.ui;

import android.view.View;

class AppIconClickListener implements View.OnClickListener {

    final BaseActivity activity;

    AppIconClickListener(final BaseActivity baseActivity) {
        activity = baseActivity;
    }

    @Override
    public void onClick(final View v) {
        activity.finish();

    }
}
