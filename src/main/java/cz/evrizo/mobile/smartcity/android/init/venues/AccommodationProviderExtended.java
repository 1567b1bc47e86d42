/*
 * Models an accommodation provider that also carries event-style data such as organizer,
 * admission, registration and sub-events, alongside the opening, price list, payment, tariff and
 * parking details. parseFromJson treats id, tit, dsc, loc and geo as required, so getString or
 * getJSONArray throws JSONException when one is missing. The other keys are optional and are set
 * only when present. findById looks up an item by id inside an "itm" array by parsing its elements
 * in turn, and copyToBase reduces an item to the base LocatedItem. Unlike the other venue classes,
 * there is no eShop field.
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

public class AccommodationProviderExtended extends LocatedItem {
    public String address;
    public List relatedItems;
    /**
     * Parsed from "sbe"; an empty array is stored as null.
     */
    public String[] subEvents;
    public String[] subServices;
    public String organizer;
    public String admission;
    public String opening;
    public String priceList;
    public String services;
    public String payment;
    /**
     * Set from "reg" when present.
     */
    public String registration;
    public String tariff;


    public String newsHeader;
    public String newsBody;
    public List parkingSpaces;

    public AccommodationProviderExtended(){
        super(390);
        this.section = "shop_services_freetime";
        // Both lists start empty, so a node without "rel" or "prk" gives empty lists instead of
        // null.
        this.relatedItems = new ArrayList();
        this.parkingSpaces = new ArrayList();
    }



    public static LocatedItem copyToBase(AccommodationProviderExtended item) {
        if (item != null) {
            // Only the base fields are copied, tags included; organizer, admission, registration,
            // sub-events and the lists stay on the source. Array and list references are shared,
            // and a null item gives null.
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
     * Elements are parsed one by one until an id equals the requested one, ignoring case ("ev2"
     * matches "EV2"). Every element before the match pays the full parse cost, including the
     * distance update. Returns null if none match; a malformed earlier element throws
     * JSONException first.
     */
    public static AccommodationProviderExtended findById(String id, JSONObject node, Context context, LocationProvider locationProvider) throws JSONException {
        final JSONArray jsonArray = node.getJSONArray("itm");

        int count = jsonArray.length();

        for (int i=0; i<count; i++) {
            JSONObject jsonObj = jsonArray.getJSONObject(i);
            AccommodationProviderExtended item = parseFromJson(jsonObj, context, locationProvider);
            if (id.compareToIgnoreCase(item.id) == 0)
                return item;
        }

        return null;
    }


    public static AccommodationProviderExtended parseFromJson(JSONObject node, Context context, LocationProvider locationProvider) throws JSONException {
        AccommodationProviderExtended item;
        AppLog.logVerbose("Accommodation provider", node.toString());

        item = new AccommodationProviderExtended();

        item.id =  node.getString("id");
        item.title = node.getString("tit");
        item.description = node.getString("dsc");
        item.address = node.getString("loc");
        // optJSONArray makes "cat" optional, giving null instead of throwing when it is absent.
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

        if (node.has("org"))
            item.organizer = node.getString("org");

        if (node.has("adm"))
            item.admission = node.getString("adm");

        if (node.has("opn"))
            item.opening = node.getString("opn");

        if (node.has("prl"))
            item.priceList = node.getString("prl");

        if (node.has("srv"))
            item.services = node.getString("srv");

        if (node.has("pay"))
            item.payment = node.getString("pay");

        if (node.has("reg"))
            item.registration = node.getString("reg");

        if (node.has("trf"))
            item.tariff = node.getString("trf");

        if (node.has("reg"))
            item.registration = node.getString("reg");

        if (node.has("prk"))
            item.parkingSpaces = ContactItem.parseList(node.getJSONArray("prk"), context, "");

        if (node.has("sbs")) {
            item.subServices = JsonParsers.parseStringArray(node.getJSONArray("sbs"));
            // An empty list is normalised to null, so "sbs": [] leaves subServices null.
            if (item.subServices.length == 0)
                item.subServices = null;
        }

        if (node.has("sbe")) {
            item.subEvents = JsonParsers.parseStringArray(node.getJSONArray("sbe"));
            // The same rule applies to sub-events: "sbe": [] leaves subEvents null.
            if (item.subEvents.length == 0)
                item.subEvents = null;
        }

        if (node.has("nhdr")) {
            item.newsHeader = node.getString("nhdr");
            // note, an inherited field, receives the same header text.
            item.note = node.getString("nhdr");
        }
        if (node.has("nbdy"))
            item.newsBody = node.getString("nbdy");

        // This must stay after setPosition, so that the distance reflects the coordinates just
        // parsed.
        item.updateDistance(locationProvider.getBestLocation());

        return item;
    }
}
