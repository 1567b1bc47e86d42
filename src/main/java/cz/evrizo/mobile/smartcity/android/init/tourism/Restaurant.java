/*
 * Turns restaurant JSON objects into Restaurant items. Only "id" is required. The position and
 * distance are set only when "geo" is present, and the detail fields are read only when "dsc" is
 * present. The description starts as a star string and is then overwritten by "dsc" when that key
 * exists. copy reduces an item to the base LocatedItem fields, including tags.
 */
package cz.evrizo.mobile.smartcity.android.init.tourism;

import android.content.Context;
import android.location.Location;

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

public class Restaurant extends LocatedItem {

	public String booking;
	public String opening; 
	public String locationInfo; 
	public String menuItems; 
	public String menuUrl; 
	/**
	 * Read from "str"; 0 when the key is absent.
	 */
	public int stars;

	public List<ContactItem> related;

	public List<GalleryItem> media;

	public Restaurant() {
		// Fixed kind code. media must start non-null because fromJson appends to it.
		super(270);
		this.section = "tourism/gastronomy" ; 
		related = new ArrayList<ContactItem>();
		media = new ArrayList<GalleryItem>();
	}

	/**
	 * Throws JSONException when "id" is missing, or when a key that is present has the wrong type.
	 */
	public static Restaurant fromJson(JSONObject json, Context context, LocationProvider locationProvider) throws JSONException{
		AppLog.logVerbose("Restaurant", json.toString()); 
		Restaurant item = new Restaurant() ;

		item.id = json.getString("id") ;
		if(json.has("cat")){ 
			item.categories = JsonParsers.parseStringArray(json.optJSONArray("cat"));
		}
		if(json.has("tit")) {
			item.title = json.getString("tit") ; 
		}
		if(json.has("icn")){
			item.icon = json.getString("icn") ; 
		}
		if(json.has("fac")){
			item.tags = JsonParsers.parseStringArray(json.optJSONArray("fac")) ; 
		}
		if(json.has("str")){
			item.stars = json.getInt("str"); 
		} 
		// star rating as "*" characters, replaced by the description when present
		item.description = "" ; 
		// Example: "str" 4 gives "****"; with no "str" the description is "".
		for(int i = 0 ; i < item.stars ; i++) item.description += "*" ; 

		if(json.has("geo")){
			Location location = JsonParsers.parseLocation(json.getJSONArray("geo")) ;
			double altitude = json.has("alt") ? json.getDouble("alt") : 0 ;
			item.setPosition(location, altitude);
			// The distance is updated only here, so an item without "geo" keeps whatever distance
			// the base type starts with.
			item.updateDistance(locationProvider.getBestLocation());
		}

		if(json.has("dsc")){
			if(json.has("img"))	item.image = json.getString("img") ;
			// Always true inside this branch; it overwrites the star string.
			if(json.has("dsc")) item.description = json.getString("dsc") ;
			// "mnu" holds the menu text, while the separate key "menu" below holds menuUrl.
			if(json.has("mnu")) item.menuItems = json.getString("mnu");
			if(json.has("loc")) item.locationInfo = json.getString("loc") ;
			if(json.has("bok")) item.booking = json.getString("bok");
			if(json.has("opn")) item.opening = json.getString("opn") ;

			if(json.has("rel")) {
				JSONArray relatedArray = json.getJSONArray("rel") ;
				item.related = ContactItem.parseList(relatedArray, context, null) ;
			}

			if(json.has("med")) {
				JSONArray mediaArray = json.getJSONArray("med") ;
				for(int i  = 0 ; i < mediaArray.length() ; i ++){
					item.media.add(GalleryItem.parse(mediaArray.getJSONObject(i), locationProvider));
				}
			}
			
			if(json.has("menu")){
				item.menuUrl = json.getString("menu") ; 
			}
		}

		return item ;
	}

	// creates a plain LocatedItem carrying the shared fields
	public static LocatedItem copy(Restaurant a){
		// A null argument gives null. Tags are copied; stars, menu fields, booking, opening,
		// location info, related and media are dropped.
		LocatedItem item = null ;

		if(a != null) {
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
			item.image = a.image ; 
			item.categories = a.categories;
			item.tags = a.tags ; 
		}
		
		return item ; 
	}
}
