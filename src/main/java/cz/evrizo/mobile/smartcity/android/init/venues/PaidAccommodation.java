/*
 * Models a paid accommodation venue with a star rating as a LocatedItem parsed from a JSON object
 * with short keys. fromJson requires only id and geo and treats every other key as optional. It
 * fills description from "dsc" or from the stars, then sets the distance from the location
 * provider's best location. findById parses each "itm" entry until an id matches ignoring case,
 * and toBase copies only the shared LocatedItem fields into a plain LocatedItem.
 */
package cz.evrizo.mobile.smartcity.android.init.venues;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import cz.evrizo.mobile.smartcity.android.init.data.model.ContactItem;
import cz.evrizo.mobile.smartcity.android.init.data.model.GalleryItem;
import cz.evrizo.mobile.smartcity.android.init.data.model.LocatedItem;
import cz.evrizo.mobile.smartcity.android.support.AppLog;
import cz.evrizo.mobile.smartcity.android.support.api.JsonParsers;
import cz.evrizo.mobile.smartcity.android.support.c.LocationProvider;

public class PaidAccommodation extends LocatedItem {
    public int stars;
    public String booking;
    public String address;
    public String openingHours;
    public List<ContactItem> related;
    public List<GalleryItem> media;
    public String header;
    public String body;

    /**
     * related and media start empty, so entries without "rel" or "med" leave empty lists, not
     * null.
     */
    public PaidAccommodation() {
        super(415);
        section = "shop_services_freetime";
        related    = new ArrayList<ContactItem>();
        media      = new ArrayList<GalleryItem>();
    }

    /**
     * Null in, null out. Otherwise it assigns the LocatedItem fields one by one, so stars,
     * booking, address and the lists are not carried over.
     */
    public static LocatedItem toBase(PaidAccommodation src) {
        LocatedItem store = null;
        if (src != null) {
            store = new LocatedItem(src.kind);
            store.location    = src.location;
            store.distance    = src.distance;
            store.id          = src.id;
            store.groups      = src.groups;
            store.labels      = src.labels;
            store.description = src.description;
            store.title       = src.title;
            store.section     = src.section   ;
            store.icon        = src.icon      ;
            store.image       = src.image     ;
            store.categories  = src.categories;
            store.tags        = src.tags      ;
            store.note        = src.note      ;
        }
        return store;
    }

    /**
     * Each entry is logged and fully parsed before its id is compared. The first case-insensitive
     * match wins and null means no match. A malformed entry before the match throws JSONException.
     */
    public static PaidAccommodation findById(String id, JSONObject json, Context context, LocationProvider locationProvider) throws JSONException {
        JSONArray objs = json.getJSONArray("itm");
        int qty = objs.length();
        for (int i = 0; i < qty; i++) {
            JSONObject obj = objs.getJSONObject(i);
            AppLog.logVerbose("", obj.toString());
            PaidAccommodation ht = fromJson(obj, context, locationProvider);
            if (id.compareToIgnoreCase(ht.id) == 0)
                return ht;
        }
        return null;
    }

    public static PaidAccommodation fromJson(JSONObject json, Context context, LocationProvider locationProvider) throws JSONException {
        AppLog.logVerbose("PaidAccommodation", json.toString());
        PaidAccommodation pa = new PaidAccommodation();
        pa.id = json.getString("id");
        if (json.has("tit"))
            pa.title = json.getString("tit");
        if (json.has("cat"))
            pa.categories = JsonParsers.parseStringArray(json.optJSONArray("cat"));

        if (json.has("icn"))
            pa.icon = json.getString("icn");

        if (json.has("img"))
            pa.image = json.getString("img");

        // Must be read before the description fallback below, which loops on stars. Without "str",
        // stars stays 0.
        if (json.has("str"))
            pa.stars = json.getInt("str");

        // Without a description, the star rating is shown as asterisks
        if (json.has("dsc"))
            pa.description = json.getString("dsc");
        else {
            pa.description = "";
            // Example: "str" 3 and no "dsc" gives "***". With no "str" either, description is the
            // empty string.
            for (int i = 0; i< pa.stars; i++)
                pa.description += "*";
        }

        if (json.has("fac"))
            pa.tags = JsonParsers.parseStringArray(json.optJSONArray("fac"));

        if (json.has("opn"))
            pa.openingHours = json.getString("opn");

        if (json.has("bok"))
            pa.booking = json.getString("bok");

        if (json.has("loc"))
            pa.address = json.getString("loc");

        // "geo" is required here and getJSONArray throws if it is absent; "alt" defaults to 0.
        pa.setPosition(JsonParsers.parseLocation(json.getJSONArray("geo")),
                json.has("alt") ? json.getDouble("alt") : 0);

        if (json.has("rel"))
            pa.related  = ContactItem.parseList(json.getJSONArray("rel"), context, null);

        if (json.has("med")) {
            JSONArray mediaArray = json.getJSONArray("med");
            for (int i = 0; i < mediaArray.length(); i++)
                pa.media.add(GalleryItem.parse(mediaArray.getJSONObject(i), locationProvider));
        }

        if (json.has("nhdr")) {
            // The header is stored in note as well, so toBase keeps it.
            pa.note = pa.header = json.getString("nhdr");
        }
        if (json.has("nbdy"))
            pa.body = json.getString("nbdy");

        // Needs the position set above. It runs after all parsing, so the stored distance matches
        // that position.
        pa.updateDistance(locationProvider.getBestLocation());

        return pa;
    }
}
