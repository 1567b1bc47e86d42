/*
 * Toggles the info window of a clicked marker that belongs to a cluster; a marker with no matching
 * cluster is left alone.
 */
package cz.evrizo.mobile.smartcity.android.init.fragments;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.Marker;

class MarkerClickListener implements GoogleMap.OnMarkerClickListener
{
    final PoiMapFragment context;

    MarkerClickListener(PoiMapFragment context)
    {
        this.context = context;
    }

    @Override
    public boolean onMarkerClick(Marker marker)
    {
        PoiItemList poiItemList = context.findClusterByMarkerId(marker.getId());

        if (poiItemList != null)
        {
            // ------------------------------------------
            // SHOW/HIDE marker title and description
            // ------------------------------------------
            if (marker.isInfoWindowShown())
                marker.hideInfoWindow();
            else
                marker.showInfoWindow();
        }

        // Returning false leaves the click unconsumed, so the map's default marker handling also
        // runs.
        return false;
    }
}
