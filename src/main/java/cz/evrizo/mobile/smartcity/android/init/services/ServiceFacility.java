package cz.evrizo.mobile.smartcity.android.init.services;

import android.content.Context;

import cz.evrizo.mobile.smartcity.android.init.data.model.LocatedItem;
import cz.evrizo.mobile.smartcity.android.support.AppLog;
import cz.evrizo.mobile.smartcity.android.support.api.JsonParsers;
import cz.evrizo.mobile.smartcity.android.support.c.LocationProvider;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A facility in the public services section, tagged with kind 130.
 * <p>The location is only set when "geo" is present; "alt" is optional.
 */
public class ServiceFacility extends LocatedItem {
    public ServiceFacility() {
        super(130);
        this.kind = 130;
        this.section = "munServices";
    }

    /**
     * Copies through the LocatedItem copy constructor; a null facility gives null.
     */
    public static LocatedItem toBaseItem(ServiceFacility facility) {
        if (facility != null) {
            LocatedItem base = new LocatedItem(facility);
            return base;
        }
        return null;
    }

    /**
     * "tit" and "id" are required. A facility with "geo" but no "alt" gets an altitude of 0.
     */
    public static ServiceFacility parseFacility(JSONObject json, Context ctx, LocationProvider loc) throws JSONException {
        AppLog.logVerbose("", json.toString());
        ServiceFacility a = new ServiceFacility();
        a.title = json.getString("tit");
        a.id = json.getString("id");
        if (json.has("geo"))
            a.setPosition(JsonParsers.parseLocation(json.getJSONArray("geo")), json.has("alt") ? json.getDouble("alt") : 0);
        else
            a.location = null;
        // Runs whether or not a location was set above.
        a.updateDistance(loc.getBestLocation());
        return a;
    }
}
