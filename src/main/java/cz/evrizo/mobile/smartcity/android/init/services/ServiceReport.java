/*
 * Builds a services-section defect report from JSON in one of two shapes. When the object has a
 * "saved" key, the report is treated as saved on the device: id, status and the report date are
 * not read, and the description is a localized not-sent text. Otherwise those fields come from the
 * JSON. toBaseItem turns a report into a plain LocatedItem for generic handling.
 */
package cz.evrizo.mobile.smartcity.android.init.services;

import android.content.Context;

import cz.evrizo.mobile.smartcity.android.R;
import cz.evrizo.mobile.smartcity.android.init.data.model.LocatedItem;
import cz.evrizo.mobile.smartcity.android.support.AppLog;
import cz.evrizo.mobile.smartcity.android.support.api.JsonParsers;
import cz.evrizo.mobile.smartcity.android.support.c.LocationProvider;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class ServiceReport extends LocatedItem implements Serializable{
    public String address;
    public String igc;
    public String cadastre;
    /**
     * Only set when the JSON has no "saved" key.
     */
    public String status;
    /**
     * Becomes true when the JSON has a "saved" key, whatever that key's value is.
     */
    public boolean saved = false;

    /**
     * Copies the shared fields into a new LocatedItem of the same kind by reference. address,
     * igc, cadastre, status and saved are not carried. A null request gives null.
     */
    public static LocatedItem toBaseItem(ServiceReport request){
        if (request != null) {
            LocatedItem base = new LocatedItem(request.kind);
            base.location = request.location;
            base.distance = request.distance;
            base.id = request.id;
            base.groups = request.groups;
            base.labels = request.labels;
            base.description = request.description;
            base.title = request.title;
            base.section = request.section;
            base.icon = request.icon;
            base.image = request.image;
            base.categories = request.categories;
            // timeZone and time are carried here, unlike PublicToilet.toBaseItem.
            base.timeZone = request.timeZone;
            base.time = request.time;
	        return base;
        }
        return null;
    }

    public ServiceReport() {
        // The report passes 30 to the LocatedItem constructor and uses the "munServices" section.
        super(30);
        this.section = "munServices";
    }

    /**
     * "igc", "dsc", "loc", "geo" and "cad" are always required. Without "saved", "id", "sts" and
     * "rpt" (with "tzn" and "tme") are required too. loc must not be null. "dsc" goes into title,
     * not description.
     */
    public static ServiceReport parseReport(JSONObject json, LocationProvider loc, Context ctx) throws JSONException {
        AppLog.logVerbose("", json.toString());
        ServiceReport r = new ServiceReport();
        r.categories = JsonParsers.parseStringArray(json.optJSONArray("cat"));
        r.igc = json.getString("igc");
        r.title = json.getString("dsc");
        // An unsaved report shows the cadastre text as its description, so description and
        // cadastre both hold "cad". A saved one shows the localized not-sent string instead.
        if (!json.has("saved"))
            r.description = json.getString("cad");
        else
            r.description = ctx.getString(R.string.defect_status_notsend);
        r.address = json.getString("loc");
        // A saved report keeps a null id; the saved flag marks it instead.
        if (!json.has("saved"))
            r.id = json.getString("id");
        else
            r.saved=true;
        r.setPosition(JsonParsers.parseLocation(json.getJSONArray("geo")), json.has("alt") ? json.getDouble("alt") : 0);
        if (!json.has("saved"))
            r.status = json.getString("sts");
        r.cadastre = json.getString("cad");
        // The report date fills the inherited timeZone and time only for unsaved reports.
        if (!json.has("saved")) {
            JSONObject jsonDate = json.getJSONObject("rpt");
            r.timeZone = jsonDate.getString("tzn");
            r.time = jsonDate.getLong("tme");
        }
        r.updateDistance(loc.getBestLocation());
        return r;
    }
}
