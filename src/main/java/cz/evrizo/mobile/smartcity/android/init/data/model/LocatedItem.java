/*
 * Serves as the common base for places, news and events. It holds an optional GeoPoint, display
 * text, category and tag arrays, start and end times, and a cached distance. Subclasses set
 * location while parsing and then call updateDistance with the current fix, so later code can read
 * distance without recomputing it. The helpers turn the stored point into an Android Location or a
 * maps LatLng, and join arrays into comma-separated text.
 */
package cz.evrizo.mobile.smartcity.android.init.data.model;

import android.location.Location;

import com.google.android.gms.maps.model.LatLng;

import java.io.Serializable;

public class LocatedItem implements Serializable{

    /**
     * Holds -1 until updateDistance runs; after that it holds whole meters, or 0 when either point
     * is missing.
     */
    public int distance = -1;
    public int kind;
    public GeoPoint center;
    public GeoPoint location;
    public boolean highlighted;
    public String id;
    public String parent;
    public String[] groups;
    public String[] labels;
    public String description;
    public String title;
    public String section;
    public String icon;
    public String image;
    public String[] categories;
    public String timeZone;
    public long time;
    public String endTimeZone;
    public long endTime;
    public String note;
    public String[] tags;
    public int sortRank = Integer.MAX_VALUE;

    public LocatedItem(int kind) {
        this.kind = kind;
    }

    /**
     * Copies by reference, so the arrays and the GeoPoint are shared with source. center, tags and
     * sortRank are not copied and keep their defaults.
     */
    public LocatedItem(LocatedItem source) {
        this.kind = source.kind;
        this.location = source.location;
        this.distance = source.distance;
        this.id = source.id;
        this.parent = source.parent;
        this.groups = source.groups;
        this.labels = source.labels;
        this.description = source.description;
        this.title = source.title;
        this.section = source.section;
        this.icon = source.icon;
        this.image = source.image;
        this.categories = source.categories;
        this.timeZone = source.timeZone;
        this.time = source.time;
        this.endTimeZone = source.endTimeZone;
        this.endTime = source.endTime;
        this.note = source.note;
        this.highlighted = source.highlighted;
    }

    /**
     * Builds a Location from the stored point and truncates the float meters from distanceTo, so
     * 152.8 becomes 152. A null stored point or a null argument stores 0, not -1.
     */
    public int updateDistance(Location locationPoint) {
        if (location != null) {
            Location loc = new Location("");
            loc.setLatitude(location.latitude);
            loc.setLongitude(location.longitude);
            loc.setAltitude(location.altitude);

            if (locationPoint != null && loc != null)
                distance = (int) locationPoint.distanceTo(loc);
            else
                distance = 0;
        } else
            distance = 0;

        return distance;
    }

    /**
     * Measures from the stored location as updateDistance does, but returns the value without
     * caching it. location must be non-null here.
     */
    public int distanceFrom(Location locationPoint, GeoPoint geoPoint) {
        Location loc = new Location("");
        loc.setLatitude(location.latitude);
        loc.setLongitude(location.longitude);
        loc.setAltitude(location.altitude);

        if (locationPoint != null && loc != null)
            return (int) locationPoint.distanceTo(loc);
        else
            return 0;
    }

    public LatLng toLatLng() {
        if (location != null)
            return new LatLng(location.latitude, location.longitude);
        else
            return null;
    }

    public void setPosition(Location locationPoint, double altitude) {
        location = new GeoPoint(locationPoint.getLatitude(), locationPoint.getLongitude(), altitude);
    }

    // Builds a point from the location's coordinates and the given altitude
    public GeoPoint createPoint(Location locationPoint, double altitude) {
        return new GeoPoint(locationPoint.getLatitude(), locationPoint.getLongitude(), altitude);
    }

    /**
     * Joins entries with ", ", so {"Sport","Music"} gives "Sport, Music", and a null array gives
     * "". The separator depends on builder length, so after an empty first entry the next one gets
     * no separator.
     */
    public String categoriesText() {
        if (this.categories != null) {
            StringBuilder builder = new StringBuilder();
            for (String cat : this.categories) {
                if (builder.length() == 0) {
                    builder.append(cat);
                } else {
                    builder.append(", " + cat);
                }
            }
            return builder.toString();
        } else {
            return "";
        }
    }

    public String tagsText() {
        if (this.tags != null) {
            StringBuilder builder = new StringBuilder();
            for (String tag : this.tags) {
                if (builder.length() == 0) {
                    builder.append(tag);
                } else {
                    builder.append(", " + tag);
                }
            }
            return builder.toString();
        } else {
            return "";
        }
    }
}
