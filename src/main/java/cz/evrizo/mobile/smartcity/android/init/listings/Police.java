/*
 * Parses a police listing from JSON and can reduce it to a plain LocatedItem. fromJson requires
 * "id", "loc", "tit" and "geo", and throws JSONException when any is missing. "icn", "img", "alt"
 * and "rel" are optional. It reads no categories or opening hours. The distance to the provider's
 * best location is computed as the final step.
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

public class Police
extends LocatedItem {



	public String address; //"loc"

	/**
	 * Starts empty; fromJson replaces it only if "rel" is present.
	 */
	public List related = new ArrayList();


	// Copies the base item fields into a plain LocatedItem
	public static LocatedItem copy(Police self) {
		// Returns null for a null argument. address and related are not copied, and position and
		// categories are shared references.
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
		}return item;
	}


	public Police() {
		// Every instance belongs to the "contacts" section; parsing does not change it.
		super(300);
		this.section = "contacts";
	}

	public static Police fromJson(JSONObject json, Context ctx, LocationProvider locationProvider)
			throws JSONException {
		AppLog.logVerbose("police", json.toString());

		Police self = new Police();
		self.id = json.getString("id");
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
		// The address is reused as the description.
		self.description = self.address;
		self.setPosition(JsonParsers.parseLocation(json.getJSONArray("geo")),
				json.has("alt") ? json.getDouble("alt") : 0);

		if (json.has("rel"))
		{
			self.related = ContactItem.parseList(json.getJSONArray("rel"),ctx, null);
		}

		// Computed after the position is set, from the best location the provider gives at parse
		// time.
		self.updateDistance(locationProvider.getBestLocation());
		return self;
	}
}
