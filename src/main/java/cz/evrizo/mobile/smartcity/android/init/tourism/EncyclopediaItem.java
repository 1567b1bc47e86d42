/*
 * Turns encyclopedia JSON objects into EncyclopediaItem entries, which carry no position: fromJson
 * never sets a location and never updates a distance. Only "id" and "tit" are required. The "dsc"
 * key decides whether the detail fields are read at all. copy reduces an entry to the base
 * LocatedItem fields.
 */
package cz.evrizo.mobile.smartcity.android.init.tourism;

import android.content.Context;

import cz.evrizo.mobile.smartcity.android.init.data.model.ContactItem;
import cz.evrizo.mobile.smartcity.android.init.data.model.GalleryItem;
import cz.evrizo.mobile.smartcity.android.init.data.model.LocatedItem;
import cz.evrizo.mobile.smartcity.android.support.AppLog;
import cz.evrizo.mobile.smartcity.android.support.api.JsonParsers;
import cz.evrizo.mobile.smartcity.android.support.c.LocationProvider;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class EncyclopediaItem extends LocatedItem {

	public String map;
	public List<ContactItem> related;

	public List<GalleryItem> media;

	public EncyclopediaItem() {
		// Fixed kind code. Both lists start empty, so an entry without details still has non-null
		// lists.
		super(280);
		this.section = "tourism/encyclopedia";
		related = new ArrayList<ContactItem>();
		media = new ArrayList<GalleryItem>();
	}

	public static EncyclopediaItem fromJson(JSONObject json, Context context, LocationProvider locationProvider) throws JSONException {
		AppLog.logVerbose("EncyclopediaItem", json.toString());
		EncyclopediaItem item = new EncyclopediaItem();

		item.id = json.getString("id");
		item.categories = JsonParsers.parseStringArray(json.optJSONArray("cat"));
		item.title = json.getString("tit");

		if (json.has("icn")) {
			item.icon = json.getString("icn");
		}

		// Must come after the categories are assigned, because the text is built from them; the
		// description shows categories, not "dsc".
		item.description = item.categoriesText();

		// The "dsc" text is stored in note and also acts as a flag: without it, image, media,
		// related and map are ignored even when they are present.
		if (json.has("dsc")) {
			item.note = json.getString("dsc");

			if (json.has("img")) {
				item.image = json.getString("img");
			}

			if (json.has("med")) {
				JSONArray mediaArray = json.getJSONArray("med");
				for (int i = 0; i < mediaArray.length(); i++) {
					item.media.add(GalleryItem.parse(mediaArray.getJSONObject(i), locationProvider));
				}
			}

			if (json.has("rel")) {
				JSONArray relatedArray = json.getJSONArray("rel");

				item.related = ContactItem.parseList(relatedArray, context, null);
			}

			if (json.has("map")) {
				item.map = json.getString("map");
			}

		}

		return item;
	}

	// creates a plain LocatedItem carrying the shared fields
	public static LocatedItem copy(EncyclopediaItem a) {

		// A null argument gives null. map, note, related and media are dropped; location and
		// distance are copied as they stand on the source.
		LocatedItem item = null;

		if (a != null) {
			item = new LocatedItem(a.kind);
			item.location = a.location;
			item.distance = a.distance;
			item.id = a.id;
			item.groups = a.groups;
			item.labels = a.labels;
			item.description = a.description;
			item.title = a.title;
			item.section = a.section;
			item.icon = a.icon;
			item.image = a.image;
			item.categories = a.categories;
		}

		return item;
	}
}
