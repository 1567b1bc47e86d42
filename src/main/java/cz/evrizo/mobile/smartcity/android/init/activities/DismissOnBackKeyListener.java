/*
 * Closes the activity's filter popup whenever a back key event reaches the view this listener is
 * attached to.
 */
package cz.evrizo.mobile.smartcity.android.init.activities;

import android.view.KeyEvent;
import android.view.View;

class DismissOnBackKeyListener implements View.OnKeyListener {

    final BasicListActivity activity;

    DismissOnBackKeyListener(BasicListActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onKey(View view, int keyCode, KeyEvent event) {
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            this.activity.filterPopup.dismiss();
        }
        // Returning false leaves the key event unconsumed, so normal back handling still runs.
        return false;
    }
}
