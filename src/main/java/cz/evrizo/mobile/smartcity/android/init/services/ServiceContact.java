/*
 * Builds a services-section contact with a link from JSON. parseContact reads the required id,
 * title, description and link, and parses optional "rel" contacts through ContactItem.parseList.
 */
package cz.evrizo.mobile.smartcity.android.init.services;

import android.content.Context;

import cz.evrizo.mobile.smartcity.android.init.data.model.ContactItem;
import cz.evrizo.mobile.smartcity.android.init.data.model.LocatedItem;
import cz.evrizo.mobile.smartcity.android.support.AppLog;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class ServiceContact extends LocatedItem {
    /**
     * Left null when "rel" is absent, because the field has no initializer.
     */
    public List relations;
    public String link;

    public ServiceContact() {
        // ServiceLink also passes 137 to the LocatedItem constructor.
        super(137);
        this.section = "munServices";
    }

    /**
     * "id", "tit", "dsc" and "lnk" are required, and getString throws JSONException for any that
     * is missing.
     */
    public static ServiceContact parseContact(JSONObject json, Context ctx) throws JSONException {
        AppLog.logVerbose("", json.toString());
        ServiceContact a = new ServiceContact();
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
