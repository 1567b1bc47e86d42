// Stand-in for Google Play services maps (com.google.android.gms.maps): converts between positions
// and screen pixels with the Web Mercator projection (256 px world at zoom 0), the camera target at
// the centre of the map view, as at the moment the projection was taken.
package com.google.android.gms.maps;

import android.graphics.Point;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;

public final class Projection {

    private final double worldSize;
    private final double originX;
    private final double originY;

    Projection(CameraPosition camera, int width, int height) {
        worldSize = 256.0 * Math.pow(2.0, camera.zoom);
        originX = worldX(camera.target.longitude) - width / 2.0;
        originY = worldY(camera.target.latitude) - height / 2.0;
    }

    private double worldX(double longitude) {
        return (longitude + 180.0) / 360.0 * worldSize;
    }

    private double worldY(double latitude) {
        double sin = Math.sin(Math.toRadians(Math.max(-85.0511, Math.min(85.0511, latitude))));
        return (0.5 - Math.log((1 + sin) / (1 - sin)) / (4 * Math.PI)) * worldSize;
    }

    public Point toScreenLocation(LatLng location) {
        return new Point((int) Math.round(worldX(location.longitude) - originX),
                (int) Math.round(worldY(location.latitude) - originY));
    }

    public LatLng fromScreenLocation(Point point) {
        double x = (point.x + originX) / worldSize;
        double y = (point.y + originY) / worldSize;
        double latitude = Math.toDegrees(Math.atan(Math.sinh(Math.PI * (1 - 2 * y))));
        return new LatLng(latitude, x * 360.0 - 180.0);
    }
}
