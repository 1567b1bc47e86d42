/*
 * Builds a services-section waste collection point from JSON. parseWaste reads the waste types,
 * position, texts and optional contacts, and updates the distance from the provider's best
 * location. It can also flatten a multi-line description into one line. toBaseItem gives a plain
 * LocatedItem carrying only the shared fields.
 */
package cz.evrizo.mobile.smartcity.android.init.services;

import android.content.Context;

import cz.evrizo.mobile.smartcity.android.init.data.model.ContactItem;
import cz.evrizo.mobile.smartcity.android.init.data.model.LocatedItem;
import cz.evrizo.mobile.smartcity.android.support.AppLog;
import cz.evrizo.mobile.smartcity.android.support.api.JsonParsers;
import cz.evrizo.mobile.smartcity.android.support.c.LocationProvider;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class ServiceWaste extends LocatedItem {
    /**
     * Parsed from the same "wtt" array as categories, but in a separate parse call.
     */
    public String[] wasteTypes;
    public String address;
    /**
     * Left null when "rel" is absent.
     */
    public List relations;

    public ServiceWaste() {
        super(140);
        this.section = "munServices";
    }

    /**
     * Copies the shared fields, including timeZone and time, by reference into a new LocatedItem
     * made with the waste point's kind. wasteTypes, address and relations are not carried. A null
     * argument gives null.
     */
    public static LocatedItem toBaseItem(ServiceWaste waste) {
        if (waste != null) {
            LocatedItem base = new LocatedItem(waste.kind);
            base.location = waste.location;
            base.distance = waste.distance;
            base.id = waste.id;
            base.groups = waste.groups;
            base.labels = waste.labels;
            base.description = waste.description;
            base.title = waste.title;
            base.section = waste.section;
            base.icon = waste.icon;
            base.image = waste.image;
            base.categories = waste.categories;
            base.timeZone = waste.timeZone;
            base.time = waste.time;
            return base;
        }
        return null;
    }

    /**
     * "id", "wtt", "geo", "tit", "dsc" and "loc" are required, and a missing one throws
     * JSONException. "alt", "icn", "img" and "rel" are optional. loc must not be null.
     */
    public static ServiceWaste parseWaste(JSONObject json, Context ctx, LocationProvider loc, boolean multiAddress) throws JSONException {
        AppLog.logVerbose("", json.toString());
        ServiceWaste a = new ServiceWaste();
        a.id = json.getString("id");
        a.wasteTypes = JsonParsers.parseStringArray(json.getJSONArray("wtt"));
        a.categories = JsonParsers.parseStringArray(json.getJSONArray("wtt"));
        a.setPosition(JsonParsers.parseLocation(json.getJSONArray("geo")), json.has("alt") ? json.getDouble("alt") : 0);
        if (json.has("icn")) {
            a.icon = json.getString("icn");
        }
        if (json.has("img")) {
            a.image = json.getString("img");
        }
        a.title = json.getString("tit");
        a.description = json.getString("dsc");
        a.address = json.getString("loc");
        if (json.has("rel")) {
            a.relations = ContactItem.parseList(json.getJSONArray("rel"), ctx, null);
        }
        a.updateDistance(loc.getBestLocation());
        if (multiAddress) {
            // Only the description is changed, and the address is left untouched. The system line
            // separator, "\n" on Android, is replaced, so "Main St 1\nMain St 3" becomes "Main St
            // 1, Main St 3".
            a.description = a.description.replace(System.getProperty("line.separator"), ", ");
        }
        return a;
    }
}
