/*
 * Parses trips into LocatedItems of the "traffic" section with optional start and end points, time
 * zones and timestamps. fromJson places the start point in location and the end point in center,
 * then picks a single distance. That distance is to the nearer of the two points, to the only
 * point present (moved into location), or to a point geocoded from the location name when neither
 * exists. findById walks the "itm" array of a response, parsing each entry through fromJson until
 * an id matches. copy reduces a trip to a base LocatedItem that keeps center.
 */
package cz.evrizo.mobile.smartcity.android.init.traffic;

import android.content.Context;
import android.location.Address;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import cz.evrizo.mobile.smartcity.android.init.data.model.ContactItem;
import cz.evrizo.mobile.smartcity.android.init.data.model.GeoPoint;
import cz.evrizo.mobile.smartcity.android.init.data.model.LocatedItem;
import cz.evrizo.mobile.smartcity.android.support.AppLog;
import cz.evrizo.mobile.smartcity.android.support.AppUtils;
import cz.evrizo.mobile.smartcity.android.support.api.JsonParsers;
import cz.evrizo.mobile.smartcity.android.support.c.LocationProvider;

public class Trip extends LocatedItem {
    public String locationName;
    public String type;
    public String description2;
    public String startZone;
    public long startTime;
    public String endZone;
    public long endTime;

    public List<ContactItem> related;

    /**
     * Null gives null. The copy shares references with the trip, keeps center, and drops the zone,
     * time, type and related fields.
     */
    public static LocatedItem copy(Trip t) {
        LocatedItem r = null;
        if (t != null) {
            r = new LocatedItem(t.kind);
            r.location = t.location;
            r.center = t.center;
            r.distance = t.distance;
            r.id = t.id;
            r.groups = t.groups;
            r.labels = t.labels;
            r.description = t.description;
            r.title = t.title;
            r.section = t.section;
            r.icon = t.icon;
            r.image = t.image;
            r.categories = t.categories;
            r.timeZone = t.timeZone;
            r.time = t.time;
        }
        return r;
    }

    public Trip() {
        super(180);
        section = "traffic";
        related = new ArrayList<ContactItem>();
    }

    /**
     * Parses entries in order and returns the first whose id equals the given id ignoring case, or
     * null if none match; id must be non-null. Each entry is fully parsed before it is compared,
     * including any geocoding in fromJson. A malformed entry before the match ends the search with
     * JSONException.
     */
    public static Trip findById(String id, JSONObject json, Context context, LocationProvider locationProvider)
            throws JSONException {
        JSONArray arr = json.getJSONArray("itm");

        int nf = arr.length();
        for (int f = 0; f < nf; ++f) {
            JSONObject itmJson = arr.getJSONObject(f);
            AppLog.logVerbose("", itmJson.toString());
            Trip trip = Trip.fromJson(itmJson, context, locationProvider);
            if (id.compareToIgnoreCase(trip.id) == 0)
                return trip;
        }
        return null;
    }

    public static Trip fromJson(JSONObject json, Context context, LocationProvider locationProvider)
            throws JSONException {
        AppLog.logVerbose("", json.toString());
        Trip r = new Trip();

        r.title = json.getString("tit");
        JSONObject si;
        // stt and edt are optional; without them the zone stays null and the time stays 0.
        if (json.has("stt")) {
            si = json.getJSONObject("stt");
            r.startZone = si.getString("tzn");
            r.startTime = si.getLong("tme");
        }
        if (json.has("edt")) {
            si = json.getJSONObject("edt");
            r.endZone = si.getString("tzn");
            r.endTime = si.getLong("tme");
        }
        r.type = json.getString("typ");
        // The trip type serves as description, while the dsc text goes into description2.
        r.description = r.type;
        r.description2 = json.getString("dsc");
        r.locationName = json.getString("loc");
        r.id = json.getString("id");
        r.categories = new String[]{json.getString("typ")};
        // An empty stg or edg array is ignored, which leaves that point null so the fallback below
        // applies.
        if (json.has("stg")) {
            if (json.getJSONArray("stg").length() > 0)
                r.location = r.createPoint(
                        JsonParsers.parseLocation(json.getJSONArray("stg")), 0);
        }

        if (json.has("edg")) {
            if (json.getJSONArray("edg").length() > 0)
                r.center = r.createPoint(
                        JsonParsers.parseLocation(json.getJSONArray("edg")), 0);
        }

        // Distance is taken to the nearer of start and end; without either, the address is geocoded
        if (r.location != null && r.center != null) {
            // Example: a start 3 km away and an end 1 km away gives 3 > 1, so distance is 1 km,
            // taken from center. On a tie the start point is used, and both points are kept.
            if (r.distanceFrom(
                    locationProvider.getBestLocation(), r.location)
                    > r.distanceFrom(locationProvider.getBestLocation(), r.center))
                r.distance = r.distanceFrom(locationProvider.getBestLocation(), r.center);
            else
                r.distance = r.distanceFrom(
                        locationProvider.getBestLocation(), r.location);

        } else if (r.location == null && r.center == null) {
            // Only the first geocoding result is used. If nothing comes back, location stays null
            // and distance is 0.
            List<Address> la = AppUtils.geocodeAddress(
                    r.locationName, context);
            if (la != null && la.size() > 0) {
                r.location = new GeoPoint(la.get(0).getLatitude(), la.get(0)
                        .getLongitude(), 0);
                r.distance = r.distanceFrom(
                        locationProvider.getBestLocation(), r.location);
            } else {
                r.distance = 0;
            }

        } else {
            // Exactly one point exists here. An end-only trip has that point moved into location
            // and center cleared, so location holds the single point either way.
            if (r.center != null) {
                r.location = r.center;
                r.center = null;
            }
            r.distance = r.distanceFrom(
                    locationProvider.getBestLocation(), r.location);
        }

        // related stays the empty list from the constructor unless "rel" is present.
        if (json.has("rel"))
            r.related = ContactItem.parseList(json.getJSONArray("rel"), context, null);
        return r;
    }
}
