/*
 * Builds a services-section web link from JSON. parseLink reads the required id, title,
 * description and "lnk" link, and parses optional "rel" contacts through ContactItem.parseList.
 */
package cz.evrizo.mobile.smartcity.android.init.services;

import android.content.Context;

import cz.evrizo.mobile.smartcity.android.init.data.model.ContactItem;
import cz.evrizo.mobile.smartcity.android.init.data.model.LocatedItem;
import cz.evrizo.mobile.smartcity.android.support.AppLog;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A web link in the public services section, tagged with kind 137.
 */
public class ServiceLink extends LocatedItem {
    /**
     * Left null when "rel" is absent, because this field has no initializer.
     */
    public List relations;
    public String link;

    public ServiceLink() {
        super(137);
        this.section = "munServices";
    }

    /**
     * "id", "tit", "dsc" and "lnk" are required, and a missing one throws JSONException. The parse
     * matches ServiceContact.parseContact key for key.
     */
    public static ServiceLink parseLink(JSONObject json, Context ctx) throws JSONException {
        AppLog.logVerbose("", json.toString());
        ServiceLink a = new ServiceLink();
        a.id = json.getString("id");
        a.title = json.getString("tit");
        a.description = json.getString("dsc");
        a.link = json.getString("lnk");
        if (json.has("rel")) {
            a.relations = ContactItem.parseList(json.getJSONArray("rel"), ctx, null);
        }
        return a;
    }
}
