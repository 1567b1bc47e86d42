/*
 * Parses a pharmacy listing from JSON, including its opening hours and three opening flags, and
 * can reduce it to a plain LocatedItem. fromJson throws JSONException as soon as a required key is
 * missing. Any related contacts parsed before that point are discarded with the half-built object.
 * Optional keys ("icn", "img", "rel", "alt") are guarded with has. The distance to the provider's
 * best location is computed last.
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

public class Pharmacy
extends LocatedItem {



	/**
	 * Read from "o24" by getBoolean, which accepts a JSON boolean or the strings "true"/"false"
	 * and otherwise throws.
	 */
	public boolean open24Hours;
	public String openingHours;
	/**
	 * Filled from "mwi".
	 */
	public boolean openOnWeekdays;
	/**
	 * Filled from "mwo".
	 */
	public boolean openOnWeekends;
	public String address; // "loc"

	/**
	 * Empty by default; replaced by the parsed list only when "rel" is present.
	 */
	public List related = new ArrayList();

	// Copies the base item fields into a plain LocatedItem
	public static LocatedItem copy(Pharmacy self) {
		// Returns null for a null argument. The opening flags, hours, address and related are
		// lost, and reference fields are shared with the source.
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


    public Pharmacy() {
		// Sets the section to "contacts" for every pharmacy; fromJson leaves it as is.
		super(320);
		this.section = "contacts";
	}

	public static Pharmacy fromJson(JSONObject json, Context ctx, LocationProvider locationProvider)
    throws JSONException {
        AppLog.logVerbose("Pharmacie", json.toString());

        Pharmacy self = new Pharmacy();
        self.id = json.getString("id");
        self.title = json.getString("tit");
        if (json.has("icn"))
        {
            self.icon = json.getString("icn");
        }
        if (json.has("img"))
        {
            self.image = json.getString("img");
        }
        if (json.has("rel"))
        {
            // Parsed before the required "loc", "opn" and flag keys, so a failure on any of those
            // still throws after this work is done.
            self.related = ContactItem.parseList(json.getJSONArray("rel"),ctx, null);
        }
        self.address = json.getString("loc");
        // description repeats the address.
        self.description = self.address;
        self.openingHours = json.getString("opn");
        // The flags are required: a JSON lacking "mwo", "mwi" or "o24" makes the whole parse fail.
        self.openOnWeekends = json.getBoolean("mwo");
        self.openOnWeekdays = json.getBoolean("mwi");
        self.open24Hours = json.getBoolean("o24");
        self.setPosition(JsonParsers.parseLocation(json.getJSONArray("geo")),
        json.has("alt") ? json.getDouble("alt") : 0);

        // Runs after setPosition so the distance uses the parsed coordinates.
        self.updateDistance(locationProvider.getBestLocation());
        return self;
    }
}
