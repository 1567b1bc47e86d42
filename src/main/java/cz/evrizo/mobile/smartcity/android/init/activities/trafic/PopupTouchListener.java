/*
 * Dismisses the activity's sort popup on every touch event that reaches its view, whatever the
 * action. It returns false, so the touch is not consumed.
 */
package cz.evrizo.mobile.smartcity.android.init.activities.trafic;

import android.view.MotionEvent;
import android.view.View;

class PopupTouchListener
implements View.OnTouchListener {
    final StreetZonesListActivity activity;

    PopupTouchListener(StreetZonesListActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        this.activity.sortPopup.dismiss();
        return false;
    }
}
