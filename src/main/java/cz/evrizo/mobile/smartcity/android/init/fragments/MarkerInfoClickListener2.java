/*
 * Turns a tap on a marker's info window into a popup list or a detail screen, depending on the
 * size of the cluster that owns the marker.
 */
package cz.evrizo.mobile.smartcity.android.init.fragments;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.Marker;

import cz.evrizo.mobile.smartcity.android.init.data.model.LocatedItem;

class MarkerInfoClickListener2 implements GoogleMap.OnInfoWindowClickListener {

    final MapFragment mapFragment;

    MarkerInfoClickListener2(MapFragment mapFragment) {
        this.mapFragment = mapFragment;
    }

    @Override
    public void onInfoWindowClick(Marker marker) {
        PoiGroup found = mapFragment.findClusterForMarker(marker.getId());
        if (found != null) {
            // Groups of two or more open the popup list and a single item opens its detail screen;
            // an empty or unknown cluster only closes the info window.
            if (found.objects.size() > 1) {
                mapFragment.initGroupPopupWindow(found);
            } else if (found.objects.size() == 1) {
                mapFragment.openItemDetail((LocatedItem) found.objects.get(0));
            }
        }

        marker.hideInfoWindow();
    }
}
