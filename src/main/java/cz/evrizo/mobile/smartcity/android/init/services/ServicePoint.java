/*
 * Builds a services-section map point that has only a title, an id and a position. parsePoint sets
 * the position from "geo" with an optional "alt", then updates the distance from the provider's
 * best location. toBaseItem wraps a point with the LocatedItem copy constructor.
 */
package cz.evrizo.mobile.smartcity.android.init.services;

import android.content.Context;

import cz.evrizo.mobile.smartcity.android.init.data.model.LocatedItem;
import cz.evrizo.mobile.smartcity.android.support.AppLog;
import cz.evrizo.mobile.smartcity.android.support.api.JsonParsers;
import cz.evrizo.mobile.smartcity.android.support.c.LocationProvider;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A map point in the public services section, tagged with kind 135.
 */

public class ServicePoint extends LocatedItem {
    public ServicePoint() {
        super(135);
        this.section = "munServices";
    }

    /**
     * A null point gives null; otherwise the LocatedItem copy constructor builds the base item.
     */
    public static LocatedItem toBaseItem(ServicePoint point) {
        if (point != null) {
            LocatedItem base = new LocatedItem(point);
            return base;
        }
        return null;
    }

    /**
     * "tit", "id" and "geo" are required. A missing "alt" gives an altitude of 0. loc must not be
     * null, because its best location is passed to updateDistance.
     */
    public static ServicePoint parsePoint(JSONObject json, Context ctx, LocationProvider loc) throws JSONException {
        AppLog.logVerbose("", json.toString());
        ServicePoint a = new ServicePoint();
        a.title = json.getString("tit");
        a.id = json.getString("id");
        a.setPosition(JsonParsers.parseLocation(json.getJSONArray("geo")), json.has("alt") ? json.getDouble("alt") : 0);
        a.updateDistance(loc.getBestLocation());
        return a;
    }
}
