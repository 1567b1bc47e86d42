/*
 * Parses a zone reference: a located item of the "traffic" section whose zone identifiers are read
 * from "zid". fromJson stores the same parsed array in both labels and zoneIds, sets an empty
 * description and computes distance from the provider's best location. A copy constructor and the
 * copy method give duplicates, and zoneText renders the identifiers as one comma-separated string.
 */
package cz.evrizo.mobile.smartcity.android.init.traffic;

import android.content.Context;

import org.json.JSONException;
import org.json.JSONObject;

import cz.evrizo.mobile.smartcity.android.init.data.model.LocatedItem;
import cz.evrizo.mobile.smartcity.android.support.AppLog;
import cz.evrizo.mobile.smartcity.android.support.api.JsonParsers;
import cz.evrizo.mobile.smartcity.android.support.c.LocationProvider;

public class ZoneRef extends LocatedItem {
    public String zoneIds[];

    /**
     * Null gives null. The result drops zoneIds, so only labels still holds the zone identifiers.
     */
    public static LocatedItem copy(ZoneRef s) {
        LocatedItem r = null;
        if (s != null) {
            r = new LocatedItem(s.kind);
            r.location = s.location;
            r.distance = s.distance;
            r.id = s.id;
            r.groups = s.groups;
            r.labels = s.labels;
            r.description = s.description;
            r.title = s.title;
            r.section = s.section;
            r.icon = s.icon;
            r.image = s.image;
            r.categories = s.categories;
            r.timeZone = s.timeZone;
            r.time = s.time;
        }
        return r;
    }

    public ZoneRef() {
        super(190);
        section = "traffic";
    }

    /**
     * Shares the zoneIds array with zr rather than duplicating it; zr must be non-null.
     */
    public ZoneRef(ZoneRef zr) {
        super(zr);
        zoneIds = zr.zoneIds;
        section = "traffic";
    }

    public static ZoneRef fromJson(JSONObject json, Context context, LocationProvider locationProvider)
            throws JSONException {

        AppLog.logVerbose("", json.toString());

        ZoneRef r = new ZoneRef();
        r.id = json.getString("id");
        r.title = json.getString("tit");
        r.setPosition(
                JsonParsers.parseLocation(json.getJSONArray("geo")),
                json.has("alt") ? json.getDouble("alt") : 0);
        r.labels = JsonParsers.parseStringArray(json.getJSONArray("zid"));
        // labels and zoneIds refer to one array, so changing an element through either field shows
        // in both.
        r.zoneIds = r.labels;
        r.description = "";
        r.updateDistance(locationProvider.getBestLocation());
        return r;
    }

    /**
     * Appends a comma after every id, so {"A","B"} gives "A,B,". zoneIds is null after the
     * no-argument constructor until fromJson or the copy constructor sets it.
     */
    public String zoneText() {
        String t = "";
        for (String z : zoneIds) {
            t += z + ",";
        }
        return t;
    }
}
