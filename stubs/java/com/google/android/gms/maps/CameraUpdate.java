// Stand-in for Google Play services maps (com.google.android.gms.maps): a camera move, made by
// CameraUpdateFactory and applied by GoogleMap.moveCamera.
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;

public final class CameraUpdate {

    private final LatLng target;
    private final float zoom;

    CameraUpdate(LatLng target, float zoom) {
        this.target = target;
        this.zoom = zoom;
    }

    CameraPosition apply(float minZoom, float maxZoom) {
        return new CameraPosition(target, Math.max(minZoom, Math.min(maxZoom, zoom)));
    }
}
