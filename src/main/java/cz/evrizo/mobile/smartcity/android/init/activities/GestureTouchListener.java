/*
 * Passes each touch on the root menu list to a gesture detector so that swipes can be recognised.
 */
package cz.evrizo.mobile.smartcity.android.init.activities;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

class GestureTouchListener implements View.OnTouchListener {

    final RootMenuLoader rootLoader;
    private final GestureDetector gestureDetector;

    GestureTouchListener(RootMenuLoader rootLoader, GestureDetector gestureDetector) {
        this.rootLoader = rootLoader;
        this.gestureDetector = gestureDetector;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Returning the detector's result lets a touch it did not consume reach the list's normal
        // handling.
        return gestureDetector.onTouchEvent(event);
    }
}
