/*
 * Describes a public toilet in the services section and builds it from JSON. parseToilet reads the
 * required attributes, sets the position, and passes the LocationProvider's best location to
 * updateDistance. It also parses optional "rel" contacts. toBaseItem produces a plain LocatedItem
 * carrying only the shared fields, for code that handles items of any type.
 */
package cz.evrizo.mobile.smartcity.android.init.services;

import android.content.Context;

import cz.evrizo.mobile.smartcity.android.init.data.model.ContactItem;
import cz.evrizo.mobile.smartcity.android.init.data.model.LocatedItem;
import cz.evrizo.mobile.smartcity.android.support.AppLog;
import cz.evrizo.mobile.smartcity.android.support.api.JsonParsers;
import cz.evrizo.mobile.smartcity.android.support.c.LocationProvider;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A public toilet in the public services section, tagged with kind 120.
 */
public class PublicToilet extends LocatedItem {
    public boolean barrierFree;
    public boolean wheelchairAccess;
    public String opening;
    public String fee;
    public String type;
    public boolean shown;
    /**
     * Starts as an empty list in the constructor, so a toilet without "rel" has an empty list, not
     * null.
     */
    public List relations;

    public PublicToilet() {
        super(120);
        this.section = "munServices";
        relations = new ArrayList();
    }

    /**
     * Copies the shared fields by reference into a new LocatedItem created with the toilet's kind,
     * so location, groups, labels and categories are the same objects. barrierFree,
     * wheelchairAccess, opening, fee, type, shown, relations, timeZone and time are not copied. A
     * null toilet gives null.
     */
    public static LocatedItem toBaseItem(PublicToilet toilet) {
        if (toilet != null) {
            LocatedItem base = new LocatedItem(toilet.kind);
            base.location = toilet.location;
            base.distance = toilet.distance;
            base.id = toilet.id;
            base.groups = toilet.groups;
            base.labels = toilet.labels;
            base.description = toilet.description;
            base.title = toilet.title;
            base.section = toilet.section;
            base.icon = toilet.icon;
            base.image = toilet.image;
            base.categories = toilet.categories;
            return base;
        }
        return null;
    }

    /**
     * "id", "tit", "geo", "loc", "fee", "opn", "typ", "shw", "wca" and "bcf" are required, and a
     * missing one throws JSONException. "icn", "img", "alt" and "rel" are optional. loc must not
     * be null.
     */
    public static PublicToilet parseToilet(JSONObject json, Context ctx, LocationProvider loc) throws JSONException {
        AppLog.logVerbose("PubToilet", json.toString());
        PublicToilet a = new PublicToilet();
        a.id = json.getString("id");
        a.title = json.getString("tit");
        a.setPosition(JsonParsers.parseLocation(json.getJSONArray("geo")), json.has("alt") ? json.getDouble("alt") : 0);
        if (json.has("icn")) {
            a.icon = json.getString("icn");
        }
        if (json.has("img")) {
            a.image = json.getString("img");
        }
        // The "loc" text is stored as the description.
        a.description = json.getString("loc");
        a.fee = json.getString("fee");
        a.opening = json.getString("opn");
        a.type = json.getString("typ");
        a.shown = json.getBoolean("shw");
        a.wheelchairAccess = json.getBoolean("wca");
        a.barrierFree = json.getBoolean("bcf");
        // The provider's best location goes to updateDistance only after setPosition has run.
        a.updateDistance(loc.getBestLocation());
        if (json.has("rel")) {
            a.relations = ContactItem.parseList(json.getJSONArray("rel"), ctx, null);
        }
        return a;
    }
}
