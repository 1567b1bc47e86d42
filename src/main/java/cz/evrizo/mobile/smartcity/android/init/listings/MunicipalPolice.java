/*
 * Builds a municipal police listing from JSON and can reduce it to a plain LocatedItem. fromJson
 * requires "id", "loc", "tit" and "geo". A missing one throws JSONException out of the method.
 * "icn", "img" and "rel" are read only if present. Unlike some sibling listings it reads neither
 * categories nor opening hours. After parsing, the distance is set from the provider's best
 * location.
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

public class MunicipalPolice
extends LocatedItem {



	public String address;

	/**
	 * Default empty list; fromJson swaps in the parsed contacts only when "rel" exists.
	 */
	public List related = new ArrayList();

	// Copies the base item fields into a plain LocatedItem
	public static LocatedItem copy(MunicipalPolice self) {
		// Returns null for a null argument. address and related are not copied, and reference
		// fields point at the same objects as the source.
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


    public MunicipalPolice() {
		// Each instance is placed in the "contacts" section at construction, and parsing never
		// changes it.
		super(290);
		this.section = "contacts";
	}

	public static MunicipalPolice fromJson(JSONObject json, Context ctx, LocationProvider locationProvider)
    throws JSONException {
        AppLog.logVerbose("municipalpolice", json.toString());

        MunicipalPolice self = new MunicipalPolice();
        self.id = json.getString("id");
        // Optional keys are guarded by has; a missing "icn" or "img" leaves the field as the base
        // class initialised it.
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
        // description is set to the address string.
        self.description = self.address;
        self.setPosition(JsonParsers.parseLocation(json.getJSONArray("geo")),
        json.has("alt") ? json.getDouble("alt") : 0);

        if (json.has("rel"))
        {
            // ctx is passed through to parseList, with null as its third argument.
            self.related = ContactItem.parseList(json.getJSONArray("rel"),ctx, null);
        }

        // Last step, after the position is set: it stores the distance to the best location known
        // at parse time.
        self.updateDistance(locationProvider.getBestLocation());
        return self;
    }
}
