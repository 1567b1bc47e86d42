/*
 * Models an accommodation venue parsed from one JSON object, holding an address, related and
 * parking contacts, optional shop, price list, services, payment and tariff text, plus an optional
 * news header and body. parseFromJson requires id, tit, dsc, loc and geo and throws JSONException
 * if any is missing; every other field is set only when its key is present. findById searches an
 * "itm" array by parsing its entries, and copyToBase produces a LocatedItem that keeps only the
 * shared fields.
 */
package cz.evrizo.mobile.smartcity.android.init.venues;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import cz.evrizo.mobile.smartcity.android.init.data.model.ContactItem;
import cz.evrizo.mobile.smartcity.android.init.data.model.LocatedItem;
import cz.evrizo.mobile.smartcity.android.support.AppLog;
import cz.evrizo.mobile.smartcity.android.support.api.JsonParsers;
import cz.evrizo.mobile.smartcity.android.support.c.LocationProvider;

public class AccommodationVenue extends LocatedItem {
    public String address;
    public String[] subServices;
    public List relatedItems;

    public List parkingSpaces;
    public String eShop;
    public String opening;
    public String priceList;
    public String services;
    public String payment;
    public String tariff;

    public String newsHeader;
    public String newsBody;


    public AccommodationVenue(){
        super(420);
        this.section = "shop_services_freetime";
        // Empty lists are the defaults, so an absent "rel" or "prk" leaves them empty rather than
        // null.
        this.relatedItems = new ArrayList();
        this.parkingSpaces = new ArrayList();
    }



    public static LocatedItem copyToBase(AccommodationVenue item) {
        if (item != null) {
            // The result keeps the base fields plus tags; venue-only fields are lost. groups,
            // labels, categories and tags refer to the same objects as in the source. A null
            // argument returns null.
            LocatedItem ret = new LocatedItem(item.kind);

            ret.location = item.location;
            ret.distance = item.distance;
            ret.id = item.id;
            ret.groups = item.groups;

            ret.labels = item.labels;
            ret.description = item.description;
            ret.title = item.title;
            ret.section = item.section;

            ret.icon = item.icon;
            ret.image = item.image;

            ret.categories = item.categories;
            ret.tags = item.tags;

            return ret;
        }

        return null;
    }

    /**
     * Stops at the first entry whose id matches, ignoring case, so "v10" finds "V10". All entries
     * before it are parsed in full, each with logging and a distance update. Returns null when
     * there is no match, and throws if an entry before the match cannot be parsed.
     */
    public static AccommodationVenue findById(String id, JSONObject node, Context context, LocationProvider locationProvider) throws JSONException {
        final JSONArray jsonArray = node.getJSONArray("itm");

        int count = jsonArray.length();

        for (int i=0; i<count; i++) {
            JSONObject jsonObj = jsonArray.getJSONObject(i);
            AccommodationVenue item = parseFromJson(jsonObj, context, locationProvider);
            if (id.compareToIgnoreCase(item.id) == 0)
                return item;
        }

        return null;
    }

    public static AccommodationVenue parseFromJson(JSONObject node, Context context, LocationProvider locationProvider) throws JSONException {
        AccommodationVenue item;
        AppLog.logVerbose("Accommodation provider", node.toString());

        item = new AccommodationVenue();

        item.id =  node.getString("id");
        item.title = node.getString("tit");
        item.description = node.getString("dsc");
        item.address = node.getString("loc");
        // "cat" may be missing: optJSONArray then returns null instead of throwing.
        item.categories = JsonParsers.parseStringArray(node.optJSONArray("cat"));

        // extract position
        item.setPosition( JsonParsers.parseLocation(node.getJSONArray("geo")), node.has("alt") ? node.getDouble("alt") : 0d);

        if (node.has("img"))
            item.image = node.getString("img");

        if (node.has("icn"))
            item.icon = node.getString("icn");

        if (node.has("rel")){
            JSONArray contacts = node.getJSONArray("rel");
            item.relatedItems = ContactItem.parseList(contacts, context, null);
        }

        if (node.has("esh"))
            item.eShop = node.getString("esh");

        if (node.has("opn"))
            item.opening = node.getString("opn");

        if (node.has("prl"))
            item.priceList = node.getString("prl");

        if (node.has("srv"))
            item.services = node.getString("srv");

        if (node.has("pay"))
            item.payment = node.getString("pay");

        if (node.has("trf"))
            item.tariff = node.getString("trf");

        if (node.has("prk"))
            item.parkingSpaces = ContactItem.parseList(node.getJSONArray("prk"), context, "");

        if (node.has("sbs")) {
            item.subServices = JsonParsers.parseStringArray(node.getJSONArray("sbs"));
            // subServices is null, not an empty array, when "sbs" holds no entries.
            if (item.subServices.length == 0)
                item.subServices = null;
        }


        if (node.has("nhdr")) {
            item.newsHeader = node.getString("nhdr");
            // The inherited note field also receives the header.
            item.note = node.getString("nhdr");
        }
        if (node.has("nbdy"))
            item.newsBody = node.getString("nbdy");

        // Kept after setPosition, so the distance is measured for the parsed coordinates.
        item.updateDistance(locationProvider.getBestLocation());

        return item;
    }


}
