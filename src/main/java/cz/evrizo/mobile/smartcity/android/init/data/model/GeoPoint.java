package cz.evrizo.mobile.smartcity.android.init.data.model;

import java.io.Serializable;

/**
 * A point on the map: latitude and longitude in degrees, altitude in metres. Serializable because
 * the items holding it are sent in Intents.
 */
public class GeoPoint implements Serializable {
    public double latitude;
    public double longitude;
    public double altitude;

    public GeoPoint(double latitude, double longitude, double altitude) {
        this.latitude = latitude;
        this.longitude = longitude;
        this.altitude = altitude;
    }
}
