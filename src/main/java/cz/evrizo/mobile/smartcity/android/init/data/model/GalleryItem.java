/*
 * Parses one media entry of a news item or event from JSON. "res" is required, while "tit" and
 * "pkg" are optional and stay null when absent. A missing "dsc" becomes an empty string, so
 * description is never null after parse.
 */
package cz.evrizo.mobile.smartcity.android.init.data.model;

import cz.evrizo.mobile.smartcity.android.support.AppLog;
import cz.evrizo.mobile.smartcity.android.support.c.LocationProvider;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class GalleryItem implements Serializable {
    public String resource;
    public String packageName;
    public String title;
    public String description;

    public static GalleryItem parse(JSONObject info, LocationProvider context) throws JSONException {
        AppLog.logVerbose("GALLERY ITEM", info.toString());
        GalleryItem item = new GalleryItem();

        item.resource = info.getString("res");
        if (info.has("tit"))
            item.title = info.getString("tit");
        if (info.has("pkg"))
            item.packageName = info.getString("pkg");

        if (info.has("dsc"))
            item.description = info.getString("dsc");
        else
            item.description = "";

        return item;
    }

}
