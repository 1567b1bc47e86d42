/*
 * Models a restaurant venue as a LocatedItem built from a JSON object with short keys. fromJson
 * requires only "id" and derives a default description from the star count. It sets position and
 * distance only when "geo" is present, and reads the detail keys only when "dsc" is present.
 * "nhdr", "nbdy" and "menu" are always checked. findById parses "itm" entries until one id matches
 * ignoring case, and toBase keeps only the shared LocatedItem fields.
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

public class Restaurant extends LocatedItem {
    public int stars;
    public String menuShort;
    public String openingHours;
    public String menu;
    public String address;
    public String booking;
    public List<ContactItem> related;
    public List<GalleryItem> media;
    public String header;
    public String body;

    /**
     * related and media start as empty lists, so an entry without "dsc", or without "rel" or
     * "med", still has non-null lists.
     */
    public Restaurant() {
        super(410);
        section = "shop_services_freetime";
        related   = new ArrayList<ContactItem>();
        media     = new ArrayList<GalleryItem>();
    }

    /**
     * Returns null for null input. Otherwise it copies just the LocatedItem fields by assignment,
     * dropping stars, menus, booking and the lists.
     */
    public static LocatedItem toBase(Restaurant src) {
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
     * Parses and logs every entry up to the match. It returns the first id that is equal ignoring
     * case, or null if there is none. A parse error in any earlier entry aborts the search with
     * JSONException.
     */
    public static Restaurant findById(String id, JSONObject json, Context context, LocationProvider locationProvider) throws JSONException {
        JSONArray objs = json.getJSONArray("itm");
        int qty = objs.length();
        for (int i = 0; i < qty; i++) {
            JSONObject obj = objs.getJSONObject(i);
            AppLog.logVerbose("", obj.toString());
            Restaurant ht = fromJson(obj, context, locationProvider);
            if (id.compareToIgnoreCase(ht.id) == 0)
                return ht;
        }
        return null;
    }

    public static Restaurant fromJson(JSONObject json, Context context, LocationProvider locationProvider) throws JSONException {
        AppLog.logVerbose("Restaurant", json.toString());
        Restaurant pa = new Restaurant();
        pa.id = json.getString("id");

        if (json.has("cat"))
            pa.categories = JsonParsers.parseStringArray(json.optJSONArray("cat"));

        if (json.has("tit"))
            pa.title = json.getString("tit");

        if (json.has("icn"))
            pa.icon = json.getString("icn");

        if (json.has("fac"))
            pa.tags = JsonParsers.parseStringArray(json.optJSONArray("fac"));

        // Read before the loop below, which depends on it. It stays 0 when "str" is absent.
        if (json.has("str"))
            pa.stars = json.getInt("str");

        // Sets a default description from the stars, e.g. "str" 4 gives "****". It is overwritten
        // inside the "dsc" block when a description exists.
        pa.description = "";
        for (int i = 0; i < pa.stars; i++)
            pa.description += "*";

        // Without "geo", the position is never set and updateDistance is not called, so location
        // and distance keep their initial values.
        if (json.has("geo")) {
            pa.setPosition(JsonParsers.parseLocation(json.getJSONArray("geo")),
                    json.has("alt") ? json.getDouble("alt") : 0);
            pa.updateDistance(locationProvider.getBestLocation());
        }

        // Details are only read when the entry carries a description
        if (json.has("dsc")) {
            if (json.has("img"))
                pa.image = json.getString("img");

            if (json.has("dsc"))
                pa.description = json.getString("dsc");

            // The short menu comes from "mnu"; the separate "menu" key is read further down into
            // menu.
            if (json.has("mnu"))
                pa.menuShort = json.getString("mnu");

            if (json.has("loc"))
                pa.address = json.getString("loc");

            if (json.has("bok"))
                pa.booking = json.getString("bok");

            if (json.has("opn"))
                pa.openingHours = json.getString("opn");

            if (json.has("rel"))
                pa.related  = ContactItem.parseList(json.getJSONArray("rel"), context, null);

            if (json.has("med")) {
                JSONArray mediaArray = json.getJSONArray("med");
                for (int i = 0; i < mediaArray.length(); i++)
                    pa.media.add(GalleryItem.parse(mediaArray.getJSONObject(i), locationProvider));
            }
        }

        if (json.has("nhdr")) {
            // The header is copied into note too, which toBase carries over.
            pa.note = pa.header = json.getString("nhdr");
        }
        if (json.has("nbdy"))
            pa.body = json.getString("nbdy");

        if (json.has("menu"))
            pa.menu = json.getString("menu");

        return pa;
    }
}
