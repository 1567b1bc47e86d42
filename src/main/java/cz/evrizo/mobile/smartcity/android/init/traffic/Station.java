/*
 * Parses one station into a LocatedItem of the "traffic" section that also carries stop
 * identifiers, an administrator and a fee. fromJson sets the point directly through createPoint
 * and copies the location name into description. It finishes by computing distance from the
 * provider's best location. copy yields a base LocatedItem and, unlike the Attraction and Parking
 * copies, also carries center.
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

public class Station extends LocatedItem {
    public String stopIds[];
    public String administrator;
    public String locationName;
    public String fee;
    public List<ContactItem> related;

    /**
     * Null gives null. The copy shares references with the source and drops stopIds,
     * administrator, locationName, fee and related.
     */
    public static LocatedItem copy(Station s) {
        LocatedItem r = null;
        if (s != null) {
            r = new LocatedItem(s.kind);
            r.location = s.location;
            r.center = s.center;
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

    public Station() {
        super(200);
        section = "traffic";
        // related starts empty so it is non-null when "rel" is absent.
        related = new ArrayList<ContactItem>();
    }

    /**
     * Required keys are tit, loc, sid, id and geo. adm, img, icn, fee and rel are optional, so fee
     * stays null when missing, while Attraction and Parking require it.
     */
    public static Station fromJson(JSONObject json, Context context, LocationProvider locationProvider)
            throws JSONException {
        AppLog.logVerbose("", json.toString());
        Station r = new Station();

        r.title = json.getString("tit");
        r.locationName = json.getString("loc");
        r.description = r.locationName;
        r.stopIds = JsonParsers.parseStringArray(json.getJSONArray("sid"));
        r.id = json.getString("id");
        // location is assigned directly from createPoint rather than through setPosition, and alt
        // defaults to 0.
        r.location = r.createPoint(JsonParsers.parseLocation(json.getJSONArray("geo")),
                                    json.has("alt") ? json.getDouble("alt") : 0);
        if (json.has("adm"))
            r.administrator = json.getString("adm");
        if (json.has("img"))
            r.image = json.getString("img");
        if (json.has("icn"))
            r.icon = json.getString("icn");
        if (json.has("fee"))
            r.fee = json.getString("fee");
        if (json.has("rel"))
            r.related = ContactItem.parseList(json.getJSONArray("rel"), context,null);
        r.updateDistance(locationProvider.getBestLocation());
        return r;
    }

}
