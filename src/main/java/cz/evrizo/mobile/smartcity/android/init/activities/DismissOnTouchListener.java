/*
 * Closes the activity's filter popup on any touch that reaches the attached view, whatever its
 * action.
 */
package cz.evrizo.mobile.smartcity.android.init.activities;

import android.view.MotionEvent;
import android.view.View;

class DismissOnTouchListener implements View.OnTouchListener {

    final BasicListActivity activity;

    DismissOnTouchListener(BasicListActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        this.activity.filterPopup.dismiss();

        // False leaves the touch unconsumed, so the view still handles it.
        return false;
    }
}
