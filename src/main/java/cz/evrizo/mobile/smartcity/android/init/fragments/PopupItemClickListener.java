/*
 * Opens the detail of the tapped item in the cluster popup, then dismisses the popup and clears
 * the field, so the next showClusterList starts fresh.
 */
package cz.evrizo.mobile.smartcity.android.init.fragments;

import android.view.View;
import android.widget.AdapterView;

import cz.evrizo.mobile.smartcity.android.init.data.model.LocatedItem;

class PopupItemClickListener implements AdapterView.OnItemClickListener
{
    final PoiMapFragment context;

    PopupItemClickListener(
            PoiMapFragment context)
    {
        this.context = context;
    }

    @Override
    public void onItemClick(AdapterView<?> parentView,
            View childView, int position, long id)
    {
        // The adapter's item at this position is cast to LocatedItem.
        LocatedItem poiItem = (LocatedItem) parentView
                .getItemAtPosition(position);

        context.openPoiDetail(poiItem);

        if (context.groupPopup != null)
            context.groupPopup.dismiss();

        context.groupPopup = null;
    }

}
