/*
 * Handles marker taps by looking up the cluster that owns the tapped marker and toggling its info
 * window.
 */
package cz.evrizo.mobile.smartcity.android.init.fragments;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.Marker;

class MarkerClickListener2 implements GoogleMap.OnMarkerClickListener {

    final MapFragment mapFragment;

    MarkerClickListener2(MapFragment mapFragment) {
        this.mapFragment = mapFragment;
    }

    // Toggles the info window of markers that belong to a cluster
    @Override
    public boolean onMarkerClick(Marker marker) {

        PoiGroup found = mapFragment.findClusterForMarker(marker.getId());
        if (found != null) {

            if (marker.isInfoWindowShown()) {
                marker.hideInfoWindow();

            } else {
                marker.showInfoWindow();

            }
        }

        // Returning false lets the map also run its default tap handling, which centres the camera
        // on the marker and opens its info window.
        return false;
    }
}
