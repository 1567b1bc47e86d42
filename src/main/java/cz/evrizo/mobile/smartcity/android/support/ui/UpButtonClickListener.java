/*
 * Tapping the action-bar up button finishes the owning BaseActivity, just as tapping the app icon
 * does.
 */
package cz.evrizo.mobile.smartcity.android.support.ui;

import android.view.View;

class UpButtonClickListener implements View.OnClickListener {

    final BaseActivity activity;

    UpButtonClickListener(final BaseActivity baseActivity) {
        activity = baseActivity;
    }

    @Override
    public void onClick(final View v) {
        activity.finish();

    }
}
