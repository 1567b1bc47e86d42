/*
 * Models a place with address, office hours and related contacts on top of LocatedItem. parse
 * reads the place JSON and builds the GeoPoint from "geo" plus an optional "alt". It parses
 * related contacts through ContactItem.parseList and finally caches the distance from the
 * provider's best location.
 */
package cz.evrizo.mobile.smartcity.android.init.data.model;

import android.content.Context;
import android.location.Location;

import cz.evrizo.mobile.smartcity.android.support.AppLog;
import cz.evrizo.mobile.smartcity.android.support.api.JsonParsers;
import cz.evrizo.mobile.smartcity.android.support.c.LocationProvider;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class PlaceItem extends LocatedItem{
    public ArrayList relatedItems = new ArrayList();
    public String address;
    public String romanAddress;
    public String officeHours;

    public PlaceItem() {
        // Both constructors set section to "munAuth"; the no-argument one passes kind 50, the same
        // value parse uses.
        super(50);
        this.section = "munAuth";
    }

    public PlaceItem(int kind) {
        super(kind);
        this.section = "munAuth";
    }

    /**
     * Returns a plain LocatedItem built with the copy constructor, dropping the place-only fields;
     * a null place gives null.
     */
    public static LocatedItem toBase(PlaceItem place) {
        LocatedItem item = null;
        if (place != null) {
            item = new LocatedItem(place);
        }
        return item;
    }

    public static PlaceItem parse(JSONObject info, Context context, LocationProvider locationProvider) throws JSONException {
        AppLog.logVerbose("", info.toString());
        PlaceItem placeItem = new PlaceItem(50);
        placeItem.id = info.getString("id");
        if (info.has("geo"))
        {
            Location loc = JsonParsers.parseLocation(info.getJSONArray("geo"));
            double altitude = 0.0;
            // Altitude is 0.0 when "alt" is missing; the parsed Location's own altitude is not
            // used.
            if (info.has("alt"))
                altitude = info.getDouble("alt");
            placeItem.location = new GeoPoint(loc.getLatitude(), loc.getLongitude(), altitude);
        }
        placeItem.romanAddress = info.getString("rom");
        placeItem.officeHours = info.getString("ofh");
        placeItem.address = info.getString("loc");
        placeItem.title = info.getString("tit");
        placeItem.description = info.getString("dsc");
        placeItem.categories = JsonParsers.parseStringArray(info.getJSONArray("age"));
        if (info.has("rel"))
            placeItem.relatedItems = ContactItem.parseList(info.getJSONArray("rel"), context, null);
        placeItem.updateDistance(locationProvider.getBestLocation());

        return placeItem;
    }
}
