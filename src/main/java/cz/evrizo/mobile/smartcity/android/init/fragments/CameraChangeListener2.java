package cz.evrizo.mobile.smartcity.android.init.fragments;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.CameraPosition;

class CameraChangeListener2 implements GoogleMap.OnCameraChangeListener {

    final MapFragment mapFragment;

    CameraChangeListener2(MapFragment mapFragment) {
        this.mapFragment = mapFragment;
    }

    // Re-clusters the markers when the zoom level changes
    @Override
    public void onCameraChange(CameraPosition position) {

        // Camera moves that keep the same zoom are ignored.
        if ((mapFragment.cameraPosition == null || position.zoom != mapFragment.cameraPosition.zoom)) {
            // The first change only records the position. Later changes refresh without reloading
            // icons.
            boolean timerNeeded = mapFragment.cameraPosition == null;

            mapFragment.cameraPosition = position;
            if (!timerNeeded) {

                mapFragment.refreshMap(false);
            }
        }

    }

}
