/*
 * Dismisses the cluster popup on any touch of its content; returning false leaves the event
 * unconsumed.
 */
package cz.evrizo.mobile.smartcity.android.init.fragments;

import android.view.MotionEvent;
import android.view.View;

class PopupTouchListener implements View.OnTouchListener
{
    final PoiMapFragment context;

    PopupTouchListener(PoiMapFragment context)
    {
        this.context = context;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event)
    {
        context.groupPopup.dismiss();
        return false;
    }
}
