/*
 * Models a news or event entry parsed from one JSON object, with a location, related contacts,
 * organizer, admission, sub-events and optional start and end times. parseFromJson requires id,
 * tit, dsc, loc and geo; a missing one throws JSONException. Optional keys fill fields only when
 * present. findById locates an entry by id within an "itm" array, and copyToBase reduces an entry
 * to a LocatedItem. Unlike the venue classes, there are no parking contacts.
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

public class NewsItem extends LocatedItem {
    public String address;
    public List relatedItems;
    public String organizer;
    public String[] subEvents;
    public String admission;
    public String newsHeader;
    public String newsBody;

    public NewsItem(){
        super(370);
        this.section = "shop_services_freetime";
        // Starts empty, so a node without "rel" keeps an empty list instead of null.
        this.relatedItems = new ArrayList();
    }



    public static LocatedItem copyToBase(NewsItem item) {
        if (item != null) {
            // Copies base fields and tags but not timeZone, time or the end time, so the start and
            // end times are lost in the base copy. References are shared, and a null item gives
            // null.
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
     * Entries are parsed in order until one id matches, ignoring case ("n5" matches "N5"). Returns
     * null without a match; an unparsable entry before the match throws.
     */
    public static NewsItem findById(String id, JSONObject node, Context context, LocationProvider locationProvider) throws JSONException {
        JSONArray jsonArray = node.getJSONArray("itm");

        int count = jsonArray.length();

        for (int i=0; i<count; i++) {
            JSONObject jsonObj = jsonArray.getJSONObject(i);
            NewsItem item = parseFromJson(jsonObj, context, locationProvider);
            if (id.compareToIgnoreCase(item.id) == 0)
                return item;
        }

        return null;
    }

    public static NewsItem parseFromJson(JSONObject node, Context context, LocationProvider locationProvider) throws JSONException {
        NewsItem item;
        AppLog.logVerbose("ActionNews", node.toString());

        item = new NewsItem();

        item.id =  node.getString("id");
        if (node.has("img"))
            item.image = node.getString("img");
        if (node.has("icn"))
            item.icon = node.getString("icn");
        // optJSONArray makes "cat" optional, giving null when it is absent.
        item.categories = JsonParsers.parseStringArray(node.optJSONArray("cat"));
        item.title = node.getString("tit");
        item.description = node.getString("dsc");
        item.address = node.getString("loc");

        // extract position
        item.setPosition( JsonParsers.parseLocation(node.getJSONArray("geo")), node.has("alt") ? node.getDouble("alt") : 0d);

        if (node.has("rel")){
            JSONArray contacts = node.getJSONArray("rel");
            item.relatedItems = ContactItem.parseList(contacts, context, null);
        }

        // parse news/event specific props starting here

        if (node.has("stt")) {
            // When the "stt" object is present, both "tzn" and "tme" are required inside it;
            // either one missing throws JSONException.
            JSONObject stt = node.getJSONObject("stt");
            item.timeZone = stt.getString("tzn");
            item.time = stt.getLong("tme");
        }
        if (node.has("edt")){
            // The end time mirrors the start: the "edt" object must hold both "tzn" and "tme".
            JSONObject stt = node.getJSONObject("edt");
            item.endTimeZone = stt.getString("tzn");
            item.endTime = stt.getLong("tme");
        }
        if (node.has("org"))
            item.organizer = node.getString("org");

        if (node.has("sbe")) {
            item.subEvents = JsonParsers.parseStringArray(node.getJSONArray("sbe"));
            // An empty "sbe" array is stored as null, so "sbe": [] leaves subEvents null.
            if (item.subEvents.length == 0)
                item.subEvents = null;
        }

        if (node.has("adm"))
            item.admission = node.getString("adm");

        if (node.has("nhdr")) {
            item.newsHeader = node.getString("nhdr");
            // The header is duplicated into the inherited note field.
            item.note = node.getString("nhdr");
        }
        if (node.has("nbdy"))
            item.newsBody = node.getString("nbdy");

        // Comes after setPosition, so the distance uses the coordinates parsed above.
        item.updateDistance(locationProvider.getBestLocation());

        return item;
    }


}
