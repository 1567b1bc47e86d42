package cz.evrizo.mobile.smartcity.android.init.fragments;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.Marker;

class MarkerInfoClickListener implements GoogleMap.OnInfoWindowClickListener
{
    final PoiMapFragment context;

    MarkerInfoClickListener(PoiMapFragment context)
    {
        this.context = context;
    }

    @Override
    public void onInfoWindowClick(Marker marker)
    {
        // A cluster of several items opens the list, and a single item opens its detail. The info
        // window is hidden in every case, including when no cluster matches.
        PoiItemList poiItemList = context.findClusterByMarkerId(marker.getId());

        if (poiItemList != null)
        {
            if (poiItemList.items.size() > 1)
            {
                // ------------------------------------------
                // SHOW overlay with cluster list
                // ------------------------------------------
                context.showClusterList(poiItemList);
            }
            else if (poiItemList.items.size() == 1)
                context.openPoiDetail(poiItemList.items.get(0));

        }

        marker.hideInfoWindow();
    }
}
