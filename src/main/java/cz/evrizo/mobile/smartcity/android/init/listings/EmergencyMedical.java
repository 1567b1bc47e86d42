/*
 * Turns one JSON object into an emergency medical listing and can reduce it to a plain
 * LocatedItem. fromJson reads "id", "tit", "opn", "geo" and "loc" with the throwing getters, so if
 * any of them is missing a JSONException escapes and no object is returned. Optional keys are
 * checked with has first. Related contacts come from ContactItem.parseList, and the distance is
 * set last from the provider's best location.
 */
package cz.evrizo.mobile.smartcity.android.init.listings;

import android.content.Context;

import cz.evrizo.mobile.smartcity.android.init.data.model.LocatedItem;
import cz.evrizo.mobile.smartcity.android.init.data.model.ContactItem;
import cz.evrizo.mobile.smartcity.android.support.AppLog;
import cz.evrizo.mobile.smartcity.android.support.api.JsonParsers;
import cz.evrizo.mobile.smartcity.android.support.c.LocationProvider;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class EmergencyMedical
extends LocatedItem {

	public String openingHours; // "opn"

	public String address; // "loc"

	/**
	 * Starts as an empty list, so callers can iterate it when the JSON has no "rel" key; fromJson
	 * replaces the whole list only when that key exists.
	 */
	public List related = new ArrayList();

	// Copies the base item fields into a plain LocatedItem
	public static LocatedItem copy(EmergencyMedical self) {
		// Returns null for a null argument. openingHours, address and related are not carried
		// over, and position and categories are shared with the source item rather than
		// duplicated.
		LocatedItem item = null;
		if(self != null){
			item = new LocatedItem(self.kind);
			item.sortRank = self.sortRank;
			item.location = self.location;
			item.id = self.id;
			item.groups = self.groups;
			item.labels = self.labels;
			item.description = self.description;
			item.title = self.title;
			item.section = self.section;
			item.icon = self.icon;
			item.image = self.image;
			item.categories = self.categories;
			item.distance = self.distance;
		}

		return item;
	}


    public EmergencyMedical() {
		// Every instance gets the "contacts" section here, whatever the JSON holds; fromJson never
		// overwrites it.
		super(310);
		this.section = "contacts";
	}

	public static EmergencyMedical fromJson(JSONObject json, Context ctx, LocationProvider locationProvider)
    throws JSONException {
        AppLog.logVerbose("TYPE_EMERGENCY_MEDICAL", json.toString());

        EmergencyMedical self = new EmergencyMedical();
        self.id = json.getString("id");
        self.title = json.getString("tit");
        // optJSONArray gives null rather than throwing when "cat" is absent, so categories is the
        // only optional array read without a has check.
        self.categories = JsonParsers.parseStringArray(json.optJSONArray("cat"));
        self.openingHours = json.getString("opn");
        // "geo" is required and must be an array; altitude falls back to 0 when "alt" is absent,
        // e.g. no "alt" key gives setPosition(location, 0).
        self.setPosition(JsonParsers.parseLocation(json.getJSONArray("geo")),
        json.has("alt") ? json.getDouble("alt") : 0);

        if (json.has("icn"))
        {
            self.icon = json.getString("icn");
        }
        if (json.has("img"))
        {
            self.image = json.getString("img");
        }
        self.address = json.getString("loc");
        // The address doubles as the description, so both fields hold the same string after
        // parsing.
        self.description = self.address;
        if (json.has("rel"))
        {
            self.related = ContactItem.parseList(json.getJSONArray("rel"),ctx, null);
        }

        // Runs last, after setPosition, so the distance is computed once the parsed position is in
        // place, against whatever location the provider reports at parse time.
        self.updateDistance(locationProvider.getBestLocation());
        return self;
    }
}
