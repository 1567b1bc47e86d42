/*
 * Models one news article. parse fills title, description, id, byline and release time from JSON,
 * along with optional images, categories, related contacts and media. findSummary scans an "itm"
 * array for the entry with a given id. parse sets no location and never calls updateDistance, so
 * distance keeps its default of -1. toBase turns a summary into a plain LocatedItem through the
 * copy constructor.
 */
package cz.evrizo.mobile.smartcity.android.init.data.news;

import android.content.Context;

import cz.evrizo.mobile.smartcity.android.init.data.model.ContactItem;
import cz.evrizo.mobile.smartcity.android.init.data.model.GalleryItem;
import cz.evrizo.mobile.smartcity.android.init.data.model.LocatedItem;
import cz.evrizo.mobile.smartcity.android.support.AppLog;
import cz.evrizo.mobile.smartcity.android.support.api.JsonParsers;
import cz.evrizo.mobile.smartcity.android.support.c.LocationProvider;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class NewsSummary extends LocatedItem {
    public String byline;
    public List relatedItems;
    public List mediaItems;
    public int layout;

    public NewsSummary() {
        // Kind and layout are both 80. The lists start empty, so a summary without "rel" or "med"
        // still has non-null lists.
        super(80);
        section = "newsAndEvents";
        this.layout = 80;
        relatedItems = new ArrayList<ContactItem>();
        mediaItems = new ArrayList<GalleryItem>();
    }

    /**
     * Returns the first "itm" entry whose "id" equals summaryId ignoring case, or null. Each
     * earlier entry is parsed in full, so one malformed entry throws before a later match is
     * reached.
     */
    public static NewsSummary findSummary(String summaryId, JSONObject newsArray, Context context, LocationProvider locationProvider) throws JSONException {
        JSONArray items = newsArray.getJSONArray("itm");
        for (int index = 0, count = items.length(); index < count; index++) {
            JSONObject info = items.getJSONObject(index);

            NewsSummary summary = NewsSummary.parse(info, context, locationProvider);
            if (summaryId.compareToIgnoreCase(summary.id) == 0)
                return summary;
        }
        return null;
    }

    public static NewsSummary parse(JSONObject info, Context context, LocationProvider locationProvider) throws JSONException {
        AppLog.logVerbose("", info.toString());
        NewsSummary summary = new NewsSummary();

        // optJSONArray yields null when "cat" is missing, and that null is passed straight to the
        // parser.
        summary.categories = JsonParsers.parseStringArray(info.optJSONArray("cat"));
        summary.title = info.getString("tit");
        if (info.has("icn")) {
            summary.icon = info.getString("icn");
        }
        if (info.has("img")) {
            summary.image = info.getString("img");
        }
        // optString gives an empty string, not null, when "rby" is absent.
        summary.byline = info.optString("rby");
        summary.description = info.getString("dsc");
        summary.id = info.getString("id");
        // "rls" is required and must carry both "tzn" and "tme".
        JSONObject date = info.getJSONObject("rls");
        summary.timeZone = date.getString("tzn");
        summary.time = date.getLong("tme");
        if (info.has("rel")) {
            summary.relatedItems = ContactItem.parseList(info.getJSONArray("rel"), context, null);
        }
        if (info.has("med")) {
            JSONArray mediaArray = info.getJSONArray("med");
            for (int index = 0; index < mediaArray.length(); index++) {
                summary.mediaItems.add(GalleryItem.parse(mediaArray.getJSONObject(index), locationProvider));
            }
        }
        return summary;
    }

    /**
     * A null summary gives null; otherwise byline, the lists and layout are dropped.
     */
    public static LocatedItem toBase(NewsSummary self) {
        LocatedItem item = null;
        if (self != null) {
            item = new LocatedItem(self);
        }
        return item;
    }

}
