/*
 * Closes the activity's sort popup when a back key event reaches the view this listener is
 * attached to. The test is on the key code only, so it fires for both the press and the release,
 * and the event is never consumed.
 */
package cz.evrizo.mobile.smartcity.android.init.activities.trafic;

import android.view.KeyEvent;
import android.view.View;

class PopupKeyListener
implements View.OnKeyListener {
    final StreetZonesListActivity activity;

    PopupKeyListener(StreetZonesListActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onKey(View view, int keyCode, KeyEvent event) {
        // Returning false leaves the event to other handlers.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            this.activity.sortPopup.dismiss();
        }
        return false;
    }
}
