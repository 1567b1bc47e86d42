/*
 * Dismisses the cluster popup when the close button is tapped; the groupPopup field keeps its
 * reference after dismissal.
 */
package cz.evrizo.mobile.smartcity.android.init.fragments;

import android.view.View;

class PopupCloseClickListener implements View.OnClickListener
{
    final PoiMapFragment context;

    PopupCloseClickListener(
            PoiMapFragment context)
    {
        this.context = context;
    }

    @Override
    public void onClick(View v)
    {
        if( context.groupPopup != null)
            context.groupPopup.dismiss();
        else
            context.groupPopup = null;
    }

}
