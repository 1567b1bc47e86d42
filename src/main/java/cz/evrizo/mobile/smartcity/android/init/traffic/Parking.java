/*
 * Parses one parking place into a LocatedItem of the "traffic" section, with surface, shelter,
 * fee, charging and capacity details. fromJson fills fields from short JSON keys and uses the type
 * as both the only category and the description. It then measures distance from the location
 * provider's best location and finally replaces related with parsed contacts when present. copy
 * produces a base LocatedItem without the parking-specific fields, and restrictionsText joins the
 * restriction list into one string.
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

public class Parking extends LocatedItem {

    public String restrictions[];
    public String operator;
    public String type;
    public String locationName;
    public String surface;
    public boolean sheltered;
    public boolean reserved;
    public String fee;
    public boolean chargeable;
    public boolean indoor;
    /**
     * The four counts stay -1 when their JSON key is absent, so -1 means no value was supplied,
     * which is distinct from a real count of 0.
     */
    public int vacantCount = -1;
    public int freeSpots = -1;
    public int disabledSpots = -1;
    public int womenSpots = -1;
    public List<ContactItem> related;

    /**
     * Null gives null. Otherwise it returns a new LocatedItem sharing the same references for the
     * copied base fields, without restrictions, counts, fee or related.
     */
    public static LocatedItem copy(Parking p) {
        LocatedItem r = null;
        if (p != null){
            r = new LocatedItem(p.kind);
            r.location = p.location;
            r.distance = p.distance;
            r.id = p.id;
            r.groups = p.groups;
            r.labels = p.labels;
            r.description = p.description;
            r.title = p.title;
            r.section = p.section;
            r.icon = p.icon;
            r.image = p.image;
            r.categories = p.categories;
            r.timeZone = p.timeZone;
            r.time  = p.time;
        }
        return r;
    }

    public Parking() {
        super(160);
        section = "traffic";
        // related starts empty so callers get a non-null list when "rel" is missing.
        related = new ArrayList<ContactItem>();
    }

    /**
     * Required keys are opn, geo, loc, tit, sfc, sop, srp, fee, scg, ind, id and typ, and a
     * missing one throws JSONException. getBoolean also accepts the strings "true" and "false".
     */
    public static Parking fromJson(JSONObject json, Context context, LocationProvider locationProvider)
            throws JSONException {

        AppLog.logVerbose("", json.toString());

        Parking p = new Parking();

        p.operator = json.getString("opn");
        p.setPosition(
                JsonParsers.parseLocation(json.getJSONArray("geo")),
                json.has("alt") ? json.getDouble("alt") : 0);
        p.locationName = json.getString("loc");
        p.title = json.getString("tit");
        p.surface = json.getString("sfc");
        p.sheltered = json.getBoolean("sop");
        p.reserved = json.getBoolean("srp");
        p.fee = json.getString("fee");
        p.chargeable = json.getBoolean("scg");
        p.indoor = json.getBoolean("ind");
        p.id = json.getString("id");
        if (json.has("rst"))
            p.restrictions = JsonParsers.parseStringArray(json.getJSONArray("rst"));
        p.type = json.getString("typ");
        // The parking type becomes the single category, so typ "P+R" gives categories {"P+R"}.
        p.categories = new String[] { p.type };
        if (json.has("icn"))
            p.icon = json.getString("icn");
        if (json.has("img"))
            p.image = json.getString("img");
        if (json.has("ovc"))
            p.vacantCount = json.getInt("ovc");
        if (json.has("psf"))
            p.freeSpots = json.getInt("psf");
        if (json.has("psd"))
            p.disabledSpots = json.getInt("psd");
        if (json.has("psw"))
            p.womenSpots = json.getInt("psw");
        p.description = p.type;
        p.updateDistance(locationProvider.getBestLocation());
        if (json.has("rel"))
            p.related = ContactItem.parseList(json.getJSONArray("rel"), context,null);

        return p;
    }

    /**
     * Appends the platform line separator after each entry, so {"A","B"} gives "A\nB\n" with a
     * trailing break. Requires restrictions to be non-null, which fromJson ensures only when "rst"
     * was present.
     */
    public String restrictionsText() {
        String t = "";
        for (String r : restrictions) {
            t += r + System.getProperty("line.separator");
        }
        return t;
    }
}
