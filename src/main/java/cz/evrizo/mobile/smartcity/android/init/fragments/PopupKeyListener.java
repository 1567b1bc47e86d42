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
        // Both the down and up events of Back reach this. Returning false leaves the event
        // unconsumed.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK)
            context.groupPopup.dismiss();

        return false;
    }
}
