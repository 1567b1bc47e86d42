package cz.evrizo.mobile.smartcity.android.init.fragments;

import android.view.KeyEvent;
import android.view.View;

class PopupKeyListener implements View.OnKeyListener
{
    final PoiMapFragment context;

    PopupKeyListener(
            PoiMapFragment context)
    {
        this.context = context;
    }

    @Override
    public boolean onKey(View view, int keyCode, KeyEvent event)
    {
        // Key code 4 is KEYCODE_BACK. Both its down and up events reach this. Returning false
        // leaves the event unconsumed.
        if (event.getKeyCode() == 4)
            context.groupPopup.dismiss();

        return false;
    }
}
