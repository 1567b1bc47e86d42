/*
 * Builds an attraction map item of the "traffic" section from one JSON object, and can reduce it
 * back to a plain LocatedItem. fromJson creates an instance through the no-argument constructor
 * and fills the base and own fields from short JSON keys. It then computes distance from the
 * location provider's best location, so the provider must be usable before parsing. copy gives a
 * base-class view that drops the attraction-only fields.
 */
package cz.evrizo.mobile.smartcity.android.init.traffic;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import cz.evrizo.mobile.smartcity.android.init.data.model.ContactItem;
import cz.evrizo.mobile.smartcity.android.init.data.model.LocatedItem;
import cz.evrizo.mobile.smartcity.android.support.AppLog;
import cz.evrizo.mobile.smartcity.android.support.api.JsonParsers;
import cz.evrizo.mobile.smartcity.android.support.c.LocationProvider;

public class Attraction extends LocatedItem {

    public String operator;
    public String locationName;
    public String fee;
    public List<ContactItem> related;

    /**
     * Returns null for null input. Otherwise it returns a new LocatedItem that shares the source's
     * field references (arrays and objects are not duplicated) and drops operator, locationName,
     * fee and related.
     */
    public static LocatedItem copy(Attraction a) {
        LocatedItem r = null;
        if (a != null) {
            r = new LocatedItem(a.kind);
            r.location = a.location;
            r.distance = a.distance;
            r.id = a.id;
            r.groups = a.groups;
            r.labels = a.labels;
            r.description = a.description;
            r.title = a.title;
            r.section = a.section;
            r.icon = a.icon;
            r.image = a.image;
            r.categories = a.categories;
            r.timeZone = a.timeZone;
            r.time = a.time;
        }
        return r;
    }

    public Attraction() {
        super(170);
        section = "traffic";
        // related starts empty, so it is non-null even when the JSON has no "rel" array.
        related = new ArrayList<ContactItem>();

    }

    /**
     * The keys opn, geo, loc, tit, id and fee are required, because getString and getJSONArray
     * throw JSONException when a key is absent. alt defaults to 0, and icn, img and rel are
     * optional.
     */
    public static Attraction fromJson(JSONObject json,Context context, LocationProvider locationProvider)
            throws JSONException {
        AppLog.logVerbose("", json.toString());

        Attraction a = new Attraction();

        a.operator = json.getString("opn");
        a.setPosition(
                JsonParsers.parseLocation(json.getJSONArray("geo")),
                json.has("alt") ? json.getDouble("alt") : 0);
        a.locationName = json.getString("loc");
        a.title = json.getString("tit");
        a.id = json.getString("id");
        a.fee = json.getString("fee");
        if (json.has("icn"))
        a.icon = json.getString("icn");
        if (json.has("img"))
        a.image = json.getString("img");
        // No separate description key is read; the location name doubles as the description text.
        a.description = a.locationName;
        if (json.has("rel"))
            a.related = ContactItem.parseList(json.getJSONArray("rel"), context,null);
        a.updateDistance(locationProvider.getBestLocation());
        return a;
    }

}
