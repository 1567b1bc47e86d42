/*
 * Models one news or event entry with dates, points, admission, ticket, related contacts and
 * media. findEvent scans the "itm" array, parsing each entry with parse until one's id matches.
 * parse fills fields from mostly optional JSON keys, builds nested ContactItem and GalleryItem
 * lists, and ends by caching the distance from the provider's best location. toBase flattens an
 * event back into a plain LocatedItem.
 */
package cz.evrizo.mobile.smartcity.android.init.data.news;

import android.content.Context;
import android.location.Location;

import cz.evrizo.mobile.smartcity.android.init.data.model.ContactItem;
import cz.evrizo.mobile.smartcity.android.init.data.model.GalleryItem;
import cz.evrizo.mobile.smartcity.android.init.data.model.GeoPoint;
import cz.evrizo.mobile.smartcity.android.init.data.model.LocatedItem;
import cz.evrizo.mobile.smartcity.android.support.AppLog;
import cz.evrizo.mobile.smartcity.android.support.api.JsonParsers;
import cz.evrizo.mobile.smartcity.android.support.c.LocationProvider;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class NewsEvent extends LocatedItem implements Serializable {
    public String organizer;
    public String admission;
    public String address;
    public String eventId;
    /**
     * Read with getDouble from "sta" and "eda"; both stay 0.0 when their key is absent.
     */
    public double startDate;
    public double endDate;
    public boolean singleDay;
    public boolean promoted;
    public String openingHours;
    public GeoPoint startPoint;
    public GeoPoint endPoint;
    public String[] subCategories;
    public boolean printable = false;
    public String ticket;

    public List relatedItems;
    public List mediaItems;

    /**
     * Passes kind 40 and starts both lists empty. parse can then append media, and the lists stay
     * non-null when "rel" or "med" is missing.
     */
    public NewsEvent() {
        super(40);
        section = "newsAndEvents";
        relatedItems = new ArrayList<ContactItem>();
        mediaItems = new ArrayList<GalleryItem>();
    }

    /**
     * Every entry before the match is parsed in full, so a malformed earlier entry throws before
     * the match is reached. With no match the result is null, and eventId must be non-null for the
     * comparison.
     */
    public static NewsEvent findEvent(String eventId, JSONObject eventArray, Context context, LocationProvider locationProvider) throws JSONException {
        JSONArray items = eventArray.getJSONArray("itm");
        for (int index = 0, count = items.length(); index < count; index++) {
            JSONObject info = items.getJSONObject(index);
            AppLog.logVerbose("", info.toString());
            NewsEvent event = NewsEvent.parse(info, context, locationProvider);
            if (eventId.compareToIgnoreCase(event.id) == 0)
                return event;
        }
        return null;
    }

    public static NewsEvent parse(JSONObject info, Context context, LocationProvider locationProvider) throws JSONException {
        AppLog.logVerbose("", info.toString());
        NewsEvent event = new NewsEvent();

        // When present, the start point also becomes location, which updateDistance measures from;
        // the end point never does. Without "stg", location stays null and distance becomes 0.
        if (info.has("stg")) {
            Location loc = JsonParsers.parseLocation(info.getJSONArray("stg"));
            event.startPoint = new GeoPoint(loc.getLatitude(), loc.getLongitude(), loc.getAltitude());
            event.location = event.startPoint;
        }
        if (info.has("edg")) {
            Location loc = JsonParsers.parseLocation(info.getJSONArray("edg"));
            event.endPoint = new GeoPoint(loc.getLatitude(), loc.getLongitude(), loc.getAltitude());
        }
        // "cat" and "id" are required here; a missing one throws JSONException.
        event.categories = JsonParsers.parseStringArray(info.getJSONArray("cat"));
        if (info.has("sta")) {
            event.startDate = info.getDouble("sta");
        }
        if (info.has("adm")) {
            event.admission = info.getString("adm");
        }
        if (info.has("icn")) {
            event.icon = info.getString("icn");
        }
        if (info.has("img")) {
            event.image = info.getString("img");
        }
        if (info.has("loc")) {
            event.address = info.getString("loc");
        }
        if (info.has("tit")) {
            event.title = info.getString("tit");
        }
        if (info.has("org")) {
            event.organizer = info.getString("org");
        }
        event.id = info.getString("id");
        if (info.has("eda")) {
            event.endDate = info.getDouble("eda");
        }
        // id and eventId both receive the value of "id".
        event.eventId = info.getString("id");
        if (info.has("sgl")) {
            event.singleDay = info.getBoolean("sgl");
        }
        if (info.has("prd")) {
            event.promoted = info.getBoolean("prd");
        }
        if (info.has("dsc")) {
            event.description = info.getString("dsc");
        }
        // Once present, "stt" and "edt" must each carry both "tzn" and "tme".
        if (info.has("stt")) {
            JSONObject date = info.getJSONObject("stt");
            event.timeZone = date.getString("tzn");
            event.time = date.getLong("tme");
        }
        if (info.has("edt")) {
            JSONObject date = info.getJSONObject("edt");
            event.endTimeZone = date.getString("tzn");
            event.endTime = date.getLong("tme");
        }
        if (info.has("opn")) {
            event.openingHours = info.getString("opn");
        }
        if (info.has("rel")) {
            event.relatedItems = ContactItem.parseList(info.getJSONArray("rel"), context, null);
        }
        // An empty "sbe" array is stored as null, so callers test for null rather than for length.
        if (info.has("sbe")) {
            event.subCategories = JsonParsers.parseStringArray(info.getJSONArray("sbe"));
            if (event.subCategories.length == 0)
                event.subCategories = null;
        }
        if (info.has("prt")) {
            event.printable = info.getBoolean("prt");
        }
        // Each media object goes through GalleryItem.parse, which requires "res", and is appended
        // to the list created in the constructor.
        if (info.has("med")) {
            JSONArray mediaArray = info.getJSONArray("med");
            for (int index = 0; index < mediaArray.length(); index++) {
                event.mediaItems.add(GalleryItem.parse(mediaArray.getJSONObject(index), locationProvider));
            }
        }
        if (info.has("tck")) {
            event.ticket = info.getString("tck");
        }
        // Runs last because it reads location, which only the "stg" branch sets.
        event.updateDistance(locationProvider.getBestLocation());
        return event;
    }

    /**
     * Copies field by field into a new LocatedItem of the same kind. parent, note, highlighted and
     * every event-only field are not carried over, and a null event gives null.
     */
    public static LocatedItem toBase(NewsEvent self) {
        LocatedItem item = null;
        if (self != null) {
            item = new LocatedItem(self.kind);
            item.location = self.location;
            item.distance = self.distance;
            item.id = self.id;
            item.groups = self.groups;
            item.labels = self.labels;
            item.description = self.description;
            item.title = self.title;
            item.section = self.section;
            item.icon = self.icon;
            item.image = self.image;
            item.categories = self.categories;
            item.timeZone = self.timeZone;
            item.time = self.time;
            item.endTimeZone = self.endTimeZone;
            item.endTime = self.endTime;
        }
        return item;
    }
}
