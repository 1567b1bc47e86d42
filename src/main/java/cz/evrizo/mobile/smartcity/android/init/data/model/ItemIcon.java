/*
 * Reads an id with an optional icon and image from a JSON object. "id" is required and throws
 * JSONException when missing; an absent "icn" or "img" leaves that field null.
 */
package cz.evrizo.mobile.smartcity.android.init.data.model;

import android.content.Context;

import cz.evrizo.mobile.smartcity.android.support.AppLog;

import org.json.JSONException;
import org.json.JSONObject;

public class ItemIcon {
    public String id;
    public String icon;
    public String image;

    public static ItemIcon parse(JSONObject info, Context context) throws JSONException {
        AppLog.logVerbose("", info.toString());
        ItemIcon iconItem = new ItemIcon();
        iconItem.id = info.getString("id");
        if (info.has("icn")) {
            iconItem.icon= info.getString("icn");
        }
        if (info.has("img")) {
            iconItem.image= info.getString("img");
        }
        return iconItem;
    }
}
