/*
 * Parses a finding listing from JSON and can reduce it to a plain LocatedItem. fromJson fills the
 * base fields plus address and opening hours. Any missing required key ("id", "loc", "tit", "opn",
 * "geo") throws JSONException, so no half-built object is returned. Contacts under "rel" go
 * through ContactItem.parseList. The distance is computed last from the provider's best location.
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

public class Finding
extends LocatedItem {

	public String address; // "loc"

	/**
	 * Empty by default and replaced only when the JSON carries "rel", so it is never left null by
	 * fromJson.
	 */
	public List related = new ArrayList();
	/**
	 * Filled from the required "opn" key; unlike address it has no key note beside it.
	 */
	public String openingHours;

	// Copies the base item fields into a plain LocatedItem
	public static LocatedItem copy(Finding self) {
		// Returns null for a null argument. address, openingHours and related are dropped, and
		// reference fields are shared rather than duplicated.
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


    public Finding() {
		// Fixes the section to "contacts" for every instance; fromJson keeps that value.
		super(340);
		this.section = "contacts";
	}

	public static Finding fromJson(JSONObject json, Context ctx, LocationProvider locationProvider)
    throws JSONException {
        AppLog.logVerbose("Findings", json.toString());

        Finding self = new Finding();
        self.id = json.getString("id");
        // "icn" and "img" are optional: if a key is absent, the field keeps its inherited default.
        if (json.has("icn"))
        {
            self.icon = json.getString("icn");
        }
        if (json.has("img"))
        {
            self.image = json.getString("img");
        }
        self.address = json.getString("loc");
        self.title = json.getString("tit");
        // description is the same string as address.
        self.description = self.address;
        self.openingHours = json.getString("opn");
        self.setPosition(JsonParsers.parseLocation(json.getJSONArray("geo")),
        json.has("alt") ? json.getDouble("alt") : 0);

        if (json.has("rel"))
        {
            self.related = ContactItem.parseList(json.getJSONArray("rel"),ctx, null);
        }

        // Called after the position is set, as the final step before returning.
        self.updateDistance(locationProvider.getBestLocation());
        return self;
    }
}
