/*
 * Builds a group item from JSON, holding several separate contact lists. parseGroup fills id,
 * title and description, then parses each of "rlg", "rsp", "rps" and "rel" with
 * ContactItem.parseList. "rsp" and "rps" get a localized string as the third argument, while the
 * others get null. The lists start empty, so a missing key leaves an empty list.
 */
package cz.evrizo.mobile.smartcity.android.init.services;

import android.content.Context;

import cz.evrizo.mobile.smartcity.android.R;
import cz.evrizo.mobile.smartcity.android.init.data.model.ContactItem;
import cz.evrizo.mobile.smartcity.android.init.data.model.LocatedItem;
import cz.evrizo.mobile.smartcity.android.support.AppLog;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class ServiceGroup extends LocatedItem implements Serializable {
    /**
     * References parsed from the "rlg" array
     */
    public ArrayList religions = new ArrayList();
    /**
     * References parsed from the "rsp" array
     */
    public ArrayList responsibles = new ArrayList();
    /**
     * References parsed from the "rps" array
     */
    public ArrayList situations = new ArrayList();
    /**
     * Contacts from "rel"; this stays an empty list when "rel" is absent.
     */
    public List relations = new ArrayList();

    public ServiceGroup() {
        super(100);
        // The section is "munAuth", even though the class sits in the services package.
        this.section = "munAuth";
    }

    /**
     * "id", "tit" and "dsc" are required. ctx must not be null, because it is used for the string
     * resources.
     */
    public static ServiceGroup parseGroup(JSONObject json, Context ctx) throws JSONException {
        AppLog.logVerbose("", json.toString());
        ServiceGroup a = new ServiceGroup();
        a.id = json.getString("id");
        a.title = json.getString("tit");
        a.description = json.getString("dsc");
        if (json.has("rlg")) {
            a.religions = ContactItem.parseList(json.getJSONArray("rlg"), ctx, null);
        }
        if (json.has("rsp")) {
            // The localized "where" string is passed as the third parseList argument; "rps" gets
            // the "situation" string the same way.
            a.responsibles = ContactItem.parseList(json.getJSONArray("rsp"), ctx, ctx.getString(R.string.where));
        }
        if (json.has("rps")) {
            a.situations = ContactItem.parseList(json.getJSONArray("rps"), ctx, ctx.getString(R.string.situation));
        }
        if (json.has("lef")) {
            // "lef" sets the inherited highlighted flag, which otherwise keeps its default.
            a.highlighted = json.getBoolean("lef");
        }
        if (json.has("rel")) {
            a.relations = ContactItem.parseList(json.getJSONArray("rel"), ctx, null);
        }
        return a;
    }
}
