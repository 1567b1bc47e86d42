/*
 * Represents a services-and-crafts venue as a LocatedItem filled from a JSON object with short
 * keys. fromJson requires id, tit, dsc, loc and geo, because getString and getJSONArray throw
 * JSONException when a key is missing. It treats the remaining keys as optional and ends by
 * computing the distance from the location provider's best location. findById scans the "itm"
 * array through fromJson for a case-insensitive id match, and toBase reduces an instance to a
 * plain LocatedItem.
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

public class ServicesAndCrafts extends LocatedItem {
    public String address;
    public String services;
    public List<ContactItem> parking;
    public String priceList;
    public String payment;
    public String transfer;
    public String appointment;
    public String eshop;
    public String openingHours;
    public String subcategories[];
    public String subServices[];
    public List<ContactItem> related;
    public List<GalleryItem> media;
    public String header;
    public String body;

    /**
     * Lists start empty, so absent "rel", "prk" or "med" keys leave empty, non-null lists. Every
     * instance gets the same kind and section.
     */
    public ServicesAndCrafts() {
        super(430);
        section = "shop_services_freetime";
        related    = new ArrayList<ContactItem>();
        parking    = new ArrayList<ContactItem>();
        media      = new ArrayList<GalleryItem>();
    }

    /**
     * Null yields null. Only LocatedItem fields are assigned, so the copy shares those values with
     * the source and loses address, services, parking, media and the other subclass fields.
     */
    public static LocatedItem toBase(ServicesAndCrafts src) {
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
     * Returns the first entry whose id equals the argument ignoring case, or null. Entries are
     * parsed one by one before the comparison, so a bad entry ahead of the match throws instead of
     * being skipped.
     */
    public static ServicesAndCrafts findById(String id, JSONObject json, Context context, LocationProvider locationProvider) throws JSONException {
        JSONArray objs = json.getJSONArray("itm");
        int qty = objs.length();
        for (int i = 0; i < qty; i++) {
            JSONObject obj = objs.getJSONObject(i);
            AppLog.logVerbose("", obj.toString());
            ServicesAndCrafts ht = fromJson(obj, context, locationProvider);
            if (id.compareToIgnoreCase(ht.id) == 0)
                return ht;
        }
        return null;
    }

    public static ServicesAndCrafts fromJson(JSONObject json, Context context, LocationProvider locationProvider) throws JSONException {
        AppLog.logVerbose("ServicesAndCrafts", json.toString());
        ServicesAndCrafts pa = new ServicesAndCrafts();

        pa.id = json.getString("id");

        pa.title = json.getString("tit");
        pa.description = json.getString("dsc");
        pa.address = json.getString("loc");
        // optJSONArray yields null rather than throwing when "cat" is missing. What categories
        // becomes then depends on parseStringArray.
        pa.categories = JsonParsers.parseStringArray(json.optJSONArray("cat"));

        // Altitude is 0 when "alt" is absent.
        pa.setPosition(JsonParsers.parseLocation(json.getJSONArray("geo")),
                json.has("alt") ? json.getDouble("alt") : 0);

        if (json.has("img"))
            pa.image = json.getString("img");

        if (json.has("icn"))
            pa.icon = json.getString("icn");

        if (json.has("rel"))
            pa.related = ContactItem.parseList(json.getJSONArray("rel"), context, null);

        if (json.has("app"))
            pa.appointment = json.getString("app");

        if (json.has("esh"))
            pa.eshop = json.getString("esh");

        if (json.has("sbe")) {
            pa.subcategories = JsonParsers.parseStringArray(json.getJSONArray("sbe"));
            // An empty "sbe" array becomes null, so null alone signals no subcategories. The same
            // rule applies to "sbs" below.
            if (pa.subcategories.length == 0)
                pa.subcategories = null;
        }

        if (json.has("med")) {
            JSONArray mediaArray = json.getJSONArray("med");
            // Parsed gallery items are appended to the constructor's list in array order.
            for (int i = 0; i < mediaArray.length(); i++)
                pa.media.add(GalleryItem.parse(mediaArray.getJSONObject(i), locationProvider));
        }

        if (json.has("opn"))
            pa.openingHours = json.getString("opn");

        if (json.has("prl"))
            pa.priceList = json.getString("prl");

        if (json.has("srv"))
            pa.services = json.getString("srv");

        if (json.has("pay"))
            pa.payment = json.getString("pay");

        if (json.has("trf"))
            pa.transfer = json.getString("trf");

        // Called with an empty string as the last argument, while "rel" passes null.
        if (json.has("prk"))
            pa.parking = ContactItem.parseList(json.getJSONArray("prk"), context, "");

        if (json.has("sbs")) {
            pa.subServices = JsonParsers.parseStringArray(json.getJSONArray("sbs"));
            if (pa.subServices.length == 0)
                pa.subServices = null;
        }

        if (json.has("nhdr")) {
            // The header doubles as note, the field that toBase carries over.
            pa.note = pa.header = json.getString("nhdr");
        }
        if (json.has("nbdy"))
            pa.body = json.getString("nbdy");

        // Placed last, so the distance uses the position set from "geo".
        pa.updateDistance(locationProvider.getBestLocation());

        return pa;
    }
}
